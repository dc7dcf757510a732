/*
 * Shows, for one shop and time range, how much each discount type took off sales, as a table and
 * as a pie chart. initData reads the range and the shop from the launching Intent. initView reads
 * those fields, so initData must run first; it then binds the views, prints the range, attaches
 * the two adapters and calls loadData. loadData posts the request, and the shared httpCallback
 * turns the JSON reply into table rows plus a totals row, and into eight pie slices whose list
 * also feeds the legend. Picking a day from the toolbar calendar narrows the range to that day and
 * reloads.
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

public class CouponTypeResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.pieChart)
    MyCustomPieCharts mPieChart;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Table adapter that wraps structList itself, so new rows appear by refilling that list and
     * calling notifyDataSetChanged.
     */
    private CouponTypeResultActivity.CouponTypeAdapter couponTypeAdapter;
    /**
     * Legend adapter over payModelList, refreshed the same way after each load.
     */
    private PayTagAdapter tagAdapter;
    /**
     * Replaced by a fresh dialog on every loadData call; each callback dismisses it only if it is
     * still showing.
     */
    private MessageDialog loadingDialog;

    /**
     * beginTime and endTime use the form "yyyy-MM-dd HH:mm:ss", which initView parses and the
     * calendar callback writes; shopId and shopName come from the Intent extras.
     */
    private String beginTime, endTime, shopId, shopName;
    /**
     * Display pattern for the range shown in tv_statis_time.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";
    /**
     * Rows for the table: one per discount-type entry in the reply, followed by the totals row.
     */
    private List<FinanceType.PreTypeResponse.Data.Struct> structList = new ArrayList<>();
    /**
     * Entries for the legend, kept in the same order and colors as the pie slices.
     */
    private List<PayModel> payModelList = new ArrayList<>();

    /**
     * Sends the current beginTime, endTime and shopId, wrapped with the common request parameters,
     * and shows a loading dialog until a callback closes it; results arrive only through
     * httpCallback.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().
                excuteOnUiThread(10, hashMap, HttpUrl.get_statics_fin_coupon_type, httpCallback, 1, this);
    }

    /**
     * The Gson instance is created on the first reply and reused for later ones.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        Gson gson;

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            if (gson == null) {
                gson = new Gson();
            }
            // Only request code 1 is handled; a reply with any other code leaves the dialog open
            // and the views unchanged.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                FinanceType.PreTypeResponse preTypeResponse = gson.fromJson(result.toString(), FinanceType.PreTypeResponse.class);
                // The body is shown again here because onFailure hides it.
                ll_body.setVisibility(View.VISIBLE);
                // Clearing first makes a reload replace the rows rather than append to them.
                structList.clear();
                structList.addAll(preTypeResponse.data.arrayShow);
                // summary row appended after the per-type rows
                FinanceType.PreTypeResponse.Data.Struct struct = preTypeResponse.new Data().new Struct();
                // Struct is a non-static inner class, so it needs a Data instance, which in turn
                // needs the response as its enclosing object. The row copies every all_* sum, and
                // with an empty arrayShow the table shows this totals row alone.
                struct.name = "总计";
                struct.total_price = preTypeResponse.data.all_total_price;
                struct.firstcut_value = preTypeResponse.data.all_firstcut_value;
                struct.promotion_value = preTypeResponse.data.all_promotion_value;
                struct.discount_value = preTypeResponse.data.all_discount_value;
                struct.member_value = preTypeResponse.data.all_member_value;
                struct.coupon_value = preTypeResponse.data.all_coupon_value;
                struct.reduction_value = preTypeResponse.data.all_reduction_value;
                struct.moling_value = preTypeResponse.data.all_moling_value;
                struct.goods_coupon_value = preTypeResponse.data.all_goods_coupon_value;
                structList.add(struct);
                // Rows render only after this notification, since the adapter reads structList
                // directly.
                couponTypeAdapter.notifyDataSetChanged();
                List<PayModel> pieLists = new ArrayList<>();
                // Eight colors, one per slice, taken by index in the order the slices are added
                // below.
                List<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#ff7f52"));
                colors.add(Color.parseColor("#56e378"));
                colors.add(Color.parseColor("#33b8f4"));
                colors.add(Color.parseColor("#fadf5f"));
                colors.add(Color.parseColor("#1bfffc"));
                colors.add(Color.parseColor("#1bf4d4"));
                colors.add(Color.parseColor("#44A639"));
                colors.add(Color.parseColor("#07A0E4"));
                // Each all_* sum must be numeric text, because Double.parseDouble throws on null
                // or non-numeric input; for example "12.50" becomes a slice of 12.5.
                pieLists.add(new PayModel("首单满减", Double.parseDouble(preTypeResponse.data.all_firstcut_value), colors.get(0)));
                pieLists.add(new PayModel("消费满减", Double.parseDouble(preTypeResponse.data.all_promotion_value), colors.get(1)));
                pieLists.add(new PayModel("店铺打折", Double.parseDouble(preTypeResponse.data.all_discount_value), colors.get(2)));
                pieLists.add(new PayModel("会员优惠", Double.parseDouble(preTypeResponse.data.all_member_value), colors.get(3)));
                pieLists.add(new PayModel("优惠券", Double.parseDouble(preTypeResponse.data.all_coupon_value), colors.get(4)));
                pieLists.add(new PayModel("优惠", Double.parseDouble(preTypeResponse.data.all_reduction_value), colors.get(5)));
                pieLists.add(new PayModel("抹零", Double.parseDouble(preTypeResponse.data.all_moling_value), colors.get(6)));
                pieLists.add(new PayModel("商品券", Double.parseDouble(preTypeResponse.data.all_goods_coupon_value), colors.get(7)));
                showPieChart(mPieChart, pieLists, "优惠类型总金额");
                // The legend gets the same PayModel objects as the chart, so each legend entry
                // matches its slice's label, amount and color.
                payModelList.clear();
                payModelList.addAll(pieLists);
                tagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // Hiding the body on failure keeps figures from an earlier load off screen; the next
            // successful reply shows it again.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object arg0, int requestCode, Exception arg2) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonSuccess(JSONObject arg0, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    };

    @Override
    public void initData() {
        // order_start_time and order_end_time must be in "yyyy-MM-dd HH:mm:ss" for initView to
        // display them; shop_info is the shop id sent with each request.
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
        setContentView(R.layout.activity_statics_fin_coupon_type);
        // The returned unbinder is kept so the view bindings can be released later.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("优惠类型优惠统计");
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
                        // result holds the year, month and day as strings, and the label now shows
                        // that single day.
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // The range becomes the whole chosen day: year Y, month M and day D give
                        // "Y-M-D 00:00:00" to "Y-M-D 23:59:59".
                        beginTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });

        // Both adapters must exist before loadData, because the success callback calls
        // notifyDataSetChanged on each.
        couponTypeAdapter = new CouponTypeAdapter(structList);
        listView.setAdapter(couponTypeAdapter);

        tagAdapter = new PayTagAdapter(payModelList, this);
        lv_tag.setAdapter(tagAdapter);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date begin_date = null, end_date = null;
        try {
            // If either time fails to parse, the error is only printed and tv_statis_time keeps
            // its layout text; the load below still runs.
            begin_date = sdf.parse(beginTime);
            end_date = sdf.parse(endTime);
            tv_statis_time.setText(
                    new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(begin_date) +
                            " - " +
                            new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(end_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The chart is configured once here; each load only supplies new slices.
        setupPieChart(mPieChart);
        loadData();
    }

    @OnClick({R.id.btn_check})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // Switches from the table to the pie by hiding the table, the menu and this
                // button; nothing in this method shows them again.
                btn_check.setVisibility(View.GONE);
                ll_menu.setVisibility(View.GONE);
                ll_list.setVisibility(View.GONE);
                ll_pie.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds each table row from one Struct and reuses recycled row views through the ViewHolder
     * stored in the view's tag.
     */
    private class CouponTypeAdapter extends BaseListAdapter {
        private List<FinanceType.PreTypeResponse.Data.Struct> items;

        public CouponTypeAdapter(List<FinanceType.PreTypeResponse.Data.Struct> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // items is structList, so the last position is always the totals row.
            FinanceType.PreTypeResponse.Data.Struct item = items.get(position);
            CouponTypeResultActivity.CouponTypeAdapter.ViewHolder holder;
            // A row view is inflated only when none is recycled; its ten TextViews are looked up
            // once and cached in the holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_coupon_type, null);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.firstView = (TextView) convertView.findViewById(R.id.tv_first);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
                holder.consumeView = (TextView) convertView.findViewById(R.id.tv_consume);
                holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
                holder.vipView = (TextView) convertView.findViewById(R.id.tv_vip);
                holder.couponView = (TextView) convertView.findViewById(R.id.tv_coupon);
                holder.preView = (TextView) convertView.findViewById(R.id.tv_pre);
                holder.zeroView = (TextView) convertView.findViewById(R.id.tv_zero);
                holder.goodsCouponView = (TextView) convertView.findViewById(R.id.tv_goods_coupon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Values are shown as the received strings with no formatting, and every field is set
            // on each call so a recycled row never keeps stale text.
            holder.shopNameView.setText(item.name);
            holder.totalView.setText(item.total_price);
            holder.firstView.setText(item.firstcut_value);
            holder.consumeView.setText(item.promotion_value);
            holder.discountView.setText(item.discount_value);
            holder.vipView.setText(item.member_value);
            holder.couponView.setText(item.coupon_value);
            holder.preView.setText(item.reduction_value);
            holder.zeroView.setText(item.moling_value);
            holder.goodsCouponView.setText(item.goods_coupon_value);
            return convertView;
        }

        class ViewHolder {
            TextView shopNameView, firstView, totalView, consumeView, discountView, vipView, couponView, preView, zeroView, goodsCouponView;
        }
    }

}

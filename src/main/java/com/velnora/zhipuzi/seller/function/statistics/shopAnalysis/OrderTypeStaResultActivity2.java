/*
 * Shows order-type statistics for one shop over a time range: a table of per-row counts that ends
 * in a totals row, and a two-slice pie chart of delivery orders against in-store orders. initView
 * relies on initData having already read the range and shop from the launching Intent, because it
 * formats those times for the label and fires the first request. Picking a day from the toolbar
 * calendar replaces the range with that whole day and requests again. The response callback
 * refills staList and payList, which the two adapters hold by reference, and then notifies both.
 * Tapping a row opens a detail screen, and which class that is depends on getVersionType().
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

/*新订单统计表*/
public class OrderTypeStaResultActivity2 extends StatcisAbsCommonActivity {
    /**
     * Shared with OrderTypeAdapter as the same list object; each response clears and refills it,
     * and the last entry is always the synthetic totals row.
     */
    private List<StaBean> staList = new ArrayList<>();
    private OrderTypeAdapter orderTypeAdapter;
    /**
     * Same list object held by PayTagAdapter, so the callback replaces its contents rather than
     * the reference.
     */
    private List<PayModel> payList = new ArrayList<>();
    private PayTagAdapter tagAdapter;
    /**
     * Range bounds in "yyyy-MM-dd HH:mm:ss" form, matching the parse pattern in initView; sent as
     * begin_time/end_time and forwarded to the detail screens.
     */
    private String beginTime;
    private String endTime;
    /**
     * Display-only pattern for the range label; requests always use beginTime/endTime as stored.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";
    private String shopId;
    private String shopName;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_fast)
    TextView tv_fast;
    @BindView(R.id.lv_list)
    ListViewForScrollView mLvList;
    @BindView(R.id.pieChart)
    MyCustomPieCharts mPieChart;
    @BindView(R.id.lv_tag)
    ListViewForScrollView mLvTag;
    @BindView(R.id.ll_pie)
    LinearLayout mLlPie;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_four)
    TextView tv_four;
    /**
     * A new dialog is created for each request, and every callback path dismisses whichever one is
     * current.
     */
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        // Any extra that is absent leaves its field null.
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
                // The callback receives year, month and day strings as data[0..2]; picking Y, M, D
                // sets the range to Y-M-D 00:00:00 through Y-M-D 23:59:59, which is exactly one
                // day.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                            @Override
                            public void onResult(String[] data) {
                                tv_statis_time.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");
                                beginTime = data[0] + "-" + data[1] + "-" + data[2] + " 00:00:00";
                                endTime = data[0] + "-" + data[1] + "-" + data[2] + " 23:59:59";
                                requestOrderTypeData();
                            }
                        }
                );
            }
        });
        tv_four.setText("到店");
        mTvShopName.setText(shopName);
        tv_fast.setVisibility(View.GONE);
        // The parse pattern must match the Intent strings; on ParseException the label keeps its
        // layout text, but the adapters are still set and the request is still sent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date startDate = sdf.parse(beginTime);
            Date endDate = sdf.parse(endTime);
            // Reformats both ends for display and joins them with " - ".
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(startDate) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapters are attached before the first request, so the callback's
        // notifyDataSetChanged calls always have an adapter to refresh.
        orderTypeAdapter = new OrderTypeAdapter(staList);
        mLvList.setAdapter(orderTypeAdapter);
        setupPieChart(mPieChart);
        tagAdapter = new PayTagAdapter(payList, this);
        mLvTag.setAdapter(tagAdapter);
        requestOrderTypeData();
    }

    /**
     * Hides the header, the table and the button itself, then shows the pie panel; nothing in this
     * class makes them visible again.
     */
    @OnClick({R.id.btn_check})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_check) {
            mBtnCheck.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);
            mLvList.setVisibility(View.GONE);
            mLlPie.setVisibility(View.VISIBLE);
        }
    }

    private void requestOrderTypeData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("begin_time", beginTime);
        requestMap.put("end_time", endTime);
        requestMap.put("shop_id", shopId);
        // The shop and range keys are merged into the common request parameters before sending.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(requestMap);
        // Request id 1 is the only id onJsonResponse acts on.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.chartordertype, requestCallback, 1, this);
    }

    /**
     * Every callback path dismisses the loading dialog if it is showing; onRetry additionally
     * sends the user to LoginActivity and closes this screen.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only the order-type request (id 1) is handled here; any other id is ignored.
            if (id == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // Expects data and data.arrayShow to be present in the response; the table rows
                // come straight from arrayShow.
                PublicFormatBean list = gson.fromJson(response.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                staList.clear();
                staList.addAll(list.data.arrayShow);
                // Builds the totals row from the all_* fields with time "总计", so it renders as the
                // last table row and a tap on it forwards the totals.
                StaBean allOrderShow = new StaBean();
                allOrderShow.time = "总计";
                allOrderShow.todaynum = list.data.all_today_num;
                allOrderShow.waimai = list.data.all_waimai;
                allOrderShow.not_waimai = list.data.all_not_waimai;
                allOrderShow.diannei = list.data.all_diannei;
                allOrderShow.shouyinji = list.data.all_shouyinji;
                allOrderShow.zhengcan = list.data.all_zhengcan;
                allOrderShow.diancan = list.data.all_diancan;
                allOrderShow.chengzhong = list.data.all_chengzhong;
                allOrderShow.sy = list.data.all_sy;
                allOrderShow.erweima = list.data.all_erweima;
                allOrderShow.saoma = list.data.all_saoma;
                staList.add(allOrderShow);
                orderTypeAdapter.notifyDataSetChanged();
                // This local list shadows the field; it is built fresh for the chart and then
                // copied into the field for the tag list.
                List<PayModel> payList = new ArrayList<>();
                List<Integer> colorArrayList = new ArrayList<>();
                colorArrayList.add(Color.parseColor("#45a73a"));/*绿色*/
                colorArrayList.add(Color.parseColor("#2091CF"));/*蓝色*/
                // An empty or null all_waimai counts as 0; for example, all_waimai "12" with
                // all_not_waimai "" gives slices of 12 and 0. A non-numeric string would throw
                // NumberFormatException.
                payList.add(new PayModel("外卖", TextUtils.isEmpty(list.data.all_waimai) ? 0d : Double.parseDouble(list.data.all_waimai), colorArrayList.get(0), "单"));
                if (!TextUtils.isEmpty(list.data.all_not_waimai)) {
                    payList.add(new PayModel("到店", Double.parseDouble(list.data.all_not_waimai), colorArrayList.get(1), "单"));
                } else {
                    payList.add(new PayModel("到店", Double.parseDouble("0"), colorArrayList.get(1), "单"));
                }
                showPieChartWithUnit(mPieChart, payList, "订单类型", "单");
                // The qualified this reaches the field rather than the local list; clear plus
                // addAll keeps the adapter's reference valid.
                OrderTypeStaResultActivity2.this.payList.clear();
                OrderTypeStaResultActivity2.this.payList.addAll(payList);
                tagAdapter.notifyDataSetChanged();
            }
        }

        // Only dismisses the dialog; the table and chart are filled in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }


        @Override
        public void onFailure(Call call, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Besides dismissing the dialog, this opens the login screen and finishes this activity.
        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onObjectFailure(Object object, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Renders each StaBean as one table row; the four visible columns are time, todaynum, waimai
     * and not_waimai.
     */
    private class OrderTypeAdapter extends BaseListAdapter {
        private List<StaBean> beans;

        public OrderTypeAdapter(List<StaBean> mDatas) {
            super(mDatas);
            // beans is the activity's staList itself, so the callback's clear and addAll take
            // effect once notifyDataSetChanged runs.
            beans = mDatas;
        }

        class ViewHolder {
            TextView timeView, todayNumView, waimaiView, notWaimaiView;
            LinearLayout container;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final StaBean bean = beans.get(position);
            // Inflates and caches the four text views and the row container on first use; recycled
            // rows reuse the holder stored in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_four_ordertype, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.todayNumView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.waimaiView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.notWaimaiView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_four);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only these four fields are shown; the other counts are carried only into the detail
            // Intent.
            holder.timeView.setText(bean.time);
            holder.todayNumView.setText(bean.todaynum);
            holder.waimaiView.setText(bean.waimai);
            holder.notWaimaiView.setText(bean.not_waimai);
            // The listener is reattached on every getView because recycled views would otherwise
            // keep the previous row's bean.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Version type "2" opens OrderTypeStaResultLsActivity and passes saoma; any
                    // other value opens OrderTypeStaResultCyActivity and passes zhengcan and
                    // diannei instead. Each null count becomes "0".
                    if ("2".equals(getVersionType())) {
                        intent = new Intent(BaseActivity.getCurrentActivity(), OrderTypeStaResultLsActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("time", bean.time);
                        // The "todaynum" extra is filled from not_waimai, the in-store count, not
                        // from bean.todaynum.
                        intent.putExtra("todaynum", bean.not_waimai == null ? "0" : bean.not_waimai);

                        intent.putExtra("diancan", bean.diancan == null ? "0" : bean.diancan);
                        intent.putExtra("sy", bean.sy == null ? "0" : bean.sy);
                        intent.putExtra("chengzhong", bean.chengzhong == null ? "0" : bean.chengzhong);
                        intent.putExtra("erweima", bean.erweima == null ? "0" : bean.erweima);
                        intent.putExtra("saoma", bean.saoma == null ? "0" : bean.saoma);
                    } else {
                        intent = new Intent(BaseActivity.getCurrentActivity(), OrderTypeStaResultCyActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("shop_id", shopId);
                        intent.putExtra("time", bean.time);
                        intent.putExtra("todaynum", bean.not_waimai == null ? "0" : bean.not_waimai);
                        intent.putExtra("zhengcan", bean.zhengcan == null ? "0" : bean.zhengcan);
                        intent.putExtra("diancan", bean.diancan == null ? "0" : bean.diancan);
                        intent.putExtra("sy", bean.sy == null ? "0" : bean.sy);
                        intent.putExtra("chengzhong", bean.chengzhong == null ? "0" : bean.chengzhong);
                        intent.putExtra("diannei", bean.diannei == null ? "0" : bean.diannei);
                        intent.putExtra("erweima", bean.erweima == null ? "0" : bean.erweima);
                    }
                    // Both branches also pass the current range, which a calendar pick may have
                    // changed since launch.
                    intent.putExtra("startTime", beginTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

}

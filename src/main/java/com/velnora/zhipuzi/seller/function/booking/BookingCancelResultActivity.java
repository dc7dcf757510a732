/*
 * Shows a shop's cancelled-booking counts per day over a time range, one row per day plus a
 * trailing total, and opens a per-day detail screen from each day row. initData copies the range,
 * shop id and shop name from the launching intent, and initView needs those fields already set
 * because it labels the header, parses the range and fires the first request with them.
 * loadStatistics posts the range and shop id, and requestCallback refills the rows list that the
 * adapter also holds, so clearing and refilling it followed by notifyDataSetChanged redraws the
 * list. Picking a day from the toolbar calendar narrows the range to that whole day and reloads.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.content.Intent;
import android.text.TextUtils;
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
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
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

public class BookingCancelResultActivity extends StatcisAbsCommonActivity {

    /**
     * Range bounds in yyyy-MM-dd HH:mm:ss form; initView parses them with that pattern and
     * loadStatistics sends them as start_time and stop_time.
     */
    private String startTime;

    private String endTime;
    private String shopId;
    private String shopName;
    private MessageDialog loadingDialog;
    /**
     * Pattern for the header text; it is only used when formatting the range received in the
     * intent.
     */
    private String dateFormat = "yyyy年MM月dd日";

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;

    @BindView(R.id.tv_three)
    TextView tv_three;

    @BindView(R.id.tv_one)
    TextView tv_one;

    @BindView(R.id.tv_two)
    TextView tv_two;

    private CancelStatisticsAdapter adapter;
    /**
     * The one list backing the adapter; callbacks change it in place rather than replacing it,
     * because the adapter keeps this same reference.
     */
    private List<PublicFormatBean.PublicRows> rows = new ArrayList<>();

    @Override
    public void initData() {
        // Any missing extra leaves its field null.
        Intent intent = getIntent();
        if (intent != null) {
            this.startTime = intent.getStringExtra("order_start_time");
            this.endTime = intent.getStringExtra("order_end_time");
            this.shopId = intent.getStringExtra("shop_id");
            this.shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_statics_fin_mark_active);
        //绑定黄油刀
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("取消预订统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);

        tv_one.setText("时间");
        tv_two.setText("取消预订人数");
        tv_three.setText("操作");

        tv_shop_name.setText(shopName);

        adapter = new CancelStatisticsAdapter(rows);
        listView.setAdapter(adapter);

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The callback receives year, month and day strings, and a single day becomes a
                // full-day range: parts Y, M, D give start "Y-M-D 00:00:00" and end "Y-M-D
                // 23:59:59" before reloading.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadStatistics();
                    }
                });
            }
        });

        // The incoming range is parsed only to reformat it for the header as "start - end" in
        // dateFormat; if parsing throws ParseException the header keeps its layout text and the
        // load below still runs.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date start = format1.parse(startTime);
            Date end = format1.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(start) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadStatistics();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each call replaces loadingDialog with a new one, so the callbacks dismiss the dialog of the
     * latest request.
     */
    private void loadStatistics() {
        //显示加载中dialog
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("stop_time", endTime);
        params.put("shop_id", shopId);

        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // Task id 1 passed here is the only id onJsonResponse handles, so it is what routes the
        // parsed body into the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.cancelStatistics, requestCallback, 1, this);
    }


    private HttpCallback requestCallback = new HttpCallback() {
        // Created on the first JSON response and reused for later ones.
        Gson parser;

        @Override
        public void onJsonSuccess(JSONObject json, int taskId) {
            // Any of these callbacks may close the dialog; the null and showing checks keep this
            // valid whichever runs, and before any dialog exists.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int taskId, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On a network failure the old rows, including the total, are dropped so stale counts
            // are not shown; the object-failure callback only closes the dialog.
            rows.clear();
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onJsonResponse(JSONObject response, int taskId) {
            if (parser == null) {
                parser = new Gson();
            }
            switch (taskId) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    PublicFormatBean bean = parser.fromJson(response.toString(), PublicFormatBean.class);
                    // The body stays hidden until a response has been parsed.
                    ll_body.setVisibility(View.VISIBLE);
                    rows.clear();
                    // Per-day rows come from data.lists; the total comes from data.day_cancel_num
                    // rather than being summed here.
                    rows.addAll(bean.data.lists);

                    // trailing summary row; an empty id marks it as having no detail page
                    PublicFormatBean.PublicRows publicRows = new PublicFormatBean().new PublicRows();
                    // The label takes the place of a date, so the total shows in the same column
                    // as each day.
                    publicRows.date = "总计";
                    publicRows.day_cancel_num = bean.data.day_cancel_num;
                    publicRows.id = "";
                    rows.add(publicRows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //让登录界面重新登录
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }


    };

    /**
     * Recycles row views through a holder stored in each view's tag; its rows field points at the
     * same list the activity passes to the constructor.
     */
    private class CancelStatisticsAdapter extends BaseListAdapter {

        private List<PublicFormatBean.PublicRows> rows;

        public CancelStatisticsAdapter(List<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CancelStatisticsHolder holder;
            // Final so the click listener below can read this row's date and shop_id.
            final PublicFormatBean.PublicRows ranking = rows.get(position);
            if (convertView == null) {
                holder = new CancelStatisticsHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_active, null);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.couponView = (TextView) convertView.findViewById(R.id.tv_coupon);
                holder.goodsView = (TextView) convertView.findViewById(R.id.tv_goods);
                convertView.setTag(holder);
            } else {
                holder = (CancelStatisticsHolder) convertView.getTag();
            }

            // Column mapping: date or the total label in tv_shop_name, count in tv_coupon, link in
            // tv_goods.
            holder.shopNameView.setText(ranking.date);
            holder.couponView.setText(ranking.day_cancel_num);
            // A recycled view may still carry a previous row's link, so the empty-id case clears
            // both text and listener; otherwise the total row could open a detail screen.
            if (TextUtils.isEmpty(ranking.id)) {
                holder.goodsView.setText("");
                holder.goodsView.setOnClickListener(null);
            } else {
                holder.goodsView.setText("查看详情");
                holder.goodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BookingCancelResultActivity2 reads these three extras; shop_id comes
                        // from the row itself, not from this screen's shopId.
                        Intent intent = new Intent(BaseActivity.getCurrentActivity(), BookingCancelResultActivity2.class);
                        intent.putExtra("date", ranking.date);
                        intent.putExtra("shop_id", ranking.shop_id);
                        intent.putExtra("shop_name", shopName);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }


        class CancelStatisticsHolder {
            TextView shopNameView;
            TextView couponView;
            TextView goodsView;
        }
    }
}

/*
 * Shows booking statistics for one shop over a time range. initData reads the range, shop id and
 * shop name from the launching intent, and initView sets the layout, column headers and list
 * adapter, prints the range and sends the first request. requestStatistics shows a loading dialog
 * and posts the range and shop id. The shared listener dismisses the dialog and, for request code
 * 18, replaces the list with the returned rows plus a total row. The toolbar menu picks one day
 * and requests again for that whole day, and rows with an id open a detail screen.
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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean.PublicRows;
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

public class BookingStaResultActivity2 extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.listview)
    ListView listView;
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
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Both hold "yyyy-MM-dd HH:mm:ss" strings; they are sent as start_time and stop_time and
     * parsed in that format by initView.
     */
    private String startTime;
    private String endTime;
    private String shopId;
    private String shopName;
    /**
     * Display pattern for the range label. Apart from the date fields it holds only literal
     * characters, so its output does not depend on the locale given to the formatter.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";
    /**
     * Replaced on each request; the listener callbacks dismiss whichever dialog is current.
     */
    private MessageDialog loadingDialog;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<PublicRows> rows = new ArrayList<>();

    private RowAdapter adapter;


    private HttpCallback listener = new HttpCallback() {
        Gson parser;

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception exception) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception exception) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A failed call empties the list instead of leaving the previous range's rows on
            // screen, whereas onObjectFailure above keeps them.
            rows.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (parser == null) {
                parser = new Gson();
            }
            // Only the statistics request, sent with code 18 by requestStatistics, is handled;
            // other codes are ignored.
            switch (requestCode) {
                case 18:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean publicFormatBean = parser.fromJson(response.toString(), PublicFormatBean.class);
                    ll_body.setVisibility(View.VISIBLE);
                    rows.clear();
                    rows.addAll(publicFormatBean.data.lists);
                    // PublicRows is an inner class of PublicFormatBean, so creating one needs an
                    // enclosing instance. The total row carries the overall day_num and an empty
                    // id, which makes the adapter show no detail link for it. For two returned
                    // days the list holds three rows, the last one being the total.
                    PublicRows publicRows6 = new PublicFormatBean().new PublicRows();
                    publicRows6.date = "总计";
                    publicRows6.day_num = publicFormatBean.data.day_num;
                    publicRows6.id = "";
                    rows.add(publicRows6);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    /**
     * This method reads startTime, endTime and shopName, so initData must have filled them first.
     * Binding must follow setContentView, because the views are looked up in the layout that was
     * just set.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_statics_fin_mark_active);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("预订统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_one.setText("时间");
        tv_two.setText("预订人数");
        tv_three.setText("操作");
        tv_shop_name.setText(shopName);
        adapter = new RowAdapter(rows);
        listView.setAdapter(adapter);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {


            @Override
            public void onBackClick() {
                /**
                 * 就是finish当前页面
                 */
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] beginDateArr) {
                        // beginDateArr holds year, month and day in that order, so a picked day
                        // with parts yyyy, MM, dd gives the range "yyyy-MM-dd 00:00:00" to
                        // "yyyy-MM-dd 23:59:59".
                        tv_statis_time.setText(beginDateArr[0] + "年" + beginDateArr[1] + "月" + beginDateArr[2] + "日");
                        startTime = beginDateArr[0] + "-" + beginDateArr[1] + "-" + beginDateArr[2] + " 00:00:00";
                        endTime = beginDateArr[0] + "-" + beginDateArr[1] + "-" + beginDateArr[2] + " 23:59:59";
                        requestStatistics();
                    }
                });
            }

        });

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        Date date2 = null;
        try {
            date = sdf.parse(startTime);
            date2 = sdf.parse(endTime);
            // This label shows both ends of the range, while a day picked later from the calendar
            // shows a single date.
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(date) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(date2));
        } catch (ParseException e) {
            // On a parse error the label is left as it was, but the request below is still sent
            // with the unparsed strings.
            e.printStackTrace();
        }
        requestStatistics();
    }

    private void requestStatistics() {
        // Each call shows a fresh dialog; only the listener callbacks above close it.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");

        loadingDialog.show();


        Map<String, String> map = new HashMap<>();
        map.put("start_time", startTime);
        map.put("stop_time", endTime);
        map.put("shop_id", shopId);
        HashMap<String, String> headersParams = GetRequest.getCommonRequestParams(map);
        // 18 is the request code that onJsonResponse switches on; changing one without the other
        // means the response is never shown.
        OkhttpUtils.getInstance().excuteOnUiThread(10, headersParams, HttpUrl.yudingSta, listener, 18, this);
    }

    private class RowAdapter extends BaseListAdapter {
        private List<PublicRows> rows;

        public RowAdapter(List<PublicRows> objects) {
            super(objects);
            rows = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PublicRows row = rows.get(position);
            View view;
            ViewHolder holder;
            // A view is inflated only when no recycled one is passed in. The holder stored as its
            // tag avoids repeating the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(),
                        R.layout.item_statics_fin_active, null);
                holder.shopNameView = view.findViewById(R.id.tv_shop_name);
                holder.couponView = view.findViewById(R.id.tv_coupon);
                holder.goodsView = view.findViewById(R.id.tv_goods);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.shopNameView.setText(row.date);
            // The total row's empty id leaves the third column blank.
            if (!TextUtils.isEmpty(row.id)) {
                holder.goodsView.setText("查看详情");
                holder.goodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the row's own date and shop_id, but the shop name
                        // comes from this activity.
                        Intent intent = new Intent(BaseActivity.getCurrentActivity(), BookingStaResultActivity3.class);
                        intent.putExtra("date", row.date);
                        intent.putExtra("shop_id", row.shop_id);
                        intent.putExtra("shop_name", shopName);
                        startActivity(intent);
                    }
                });
            } else {
                holder.goodsView.setText("");
                // a recycled row may still carry another row's detail listener
                holder.goodsView.setOnClickListener(null);
            }
            holder.couponView.setText(row.day_num);
            return view;
        }

        class ViewHolder {
            TextView shopNameView;
            TextView couponView;
            TextView goodsView;
        }

    }

}

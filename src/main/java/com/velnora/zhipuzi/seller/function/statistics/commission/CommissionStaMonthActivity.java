/*
 * Shows one month's commission per day, fetched from HttpUrl.waiterdaystatisticslist in a single
 * unpaged request, with a cumulative total shown above the list. The month arrives as a yyyy-MM
 * extra; the month picker loads another month and relabels the header as year年month月.
 * requestCallback replaces records, the list the adapter also holds, and recomputes the total; a
 * failure clears both. Tapping a day opens CommissionStaDayActivity with that row's days value.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CommissionStaMonthActivity extends BaseActivity {

    private String months;//转过来的时间  yyyy-MM
    private Map<String, String> params = new HashMap<String, String>();
    private ArrayList<PublicFormatBean.PublicRows> records = new ArrayList<PublicFormatBean.PublicRows>();
    private CommissionMonthAdapter adapter;
    /**
     * Sum of the listed rows' commissionMoney, reset to zero on every reply before summing.
     */
    double total=0.00;
    /**
     * #0.00 prints at least one integer digit and exactly two decimals: 12.5 becomes 12.50.
     */
    private DecimalFormat moneyFormat=new DecimalFormat("#0.00");

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * A plain ListView with no refresh header, so clicked positions index records directly.
     */
    @BindView(R.id.xlv_content)
    ListView mXlistView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_cumulative)
    TextView tvCumulative;

    /**
     * Requests the per-day rows for one year and month with request code 2; the local map is
     * merged into params before GetRequest.getCommonRequestParams produces the map that is sent.
     */
    private void loadStatistics(String year, String month) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("year", year);
        params.put("month", month);
        this.params.putAll(params);
        params = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.waiterdaystatisticslist, requestCallback, 2, this);
    }

    @Override
    public void initData() {
        months = getIntent().getStringExtra("months");
        // With a null or empty extra no request is made and the list and total stay empty until a
        // month is picked; otherwise the month is read from indexes 5–6 of yyyy-MM.
        if (!TextUtils.isEmpty(months)) {
            loadStatistics(months.substring(0, 4), months.substring(5, 7));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_commission_sta_month);
        ButterKnife.bind(this);
        mToolbar.setTitleText("提成统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // onClick parses this label by position, whether it holds the yyyy-MM extra or the
        // year年month月 text set after picking.
        tvTime.setText(months);
        adapter = new CommissionMonthAdapter(records);
        mXlistView.setAdapter(adapter);
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), CommissionStaDayActivity.class);
                // The days value feeds CommissionStaDayActivity, which cuts it as yyyy-MM-dd.
                intent.putExtra("days", records.get(position).days);
                startActivity(intent);
            }
        });
    }

    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonResponse(org.json.JSONObject response, int requestCode) {
            switch (requestCode) {
                case 2:
                    PublicFormatBean bean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // Each reply replaces the rows rather than appending, as the whole month comes
                    // in one reply.
                    records.clear();
                    records.addAll(bean.data.recoreds);
                    total=0.00;
                    // Every row's commissionMoney must parse as a number; for rows of 1.5 and 2.25
                    // the total is 3.75 and the label reads 累计提成：3.75元.
                    for (PublicFormatBean.PublicRows rows : records) {
                        total=total+Double.parseDouble(rows.commissionMoney);
                    }
                    tvCumulative.setText("累计提成："+moneyFormat.format(total)+"元");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(org.json.JSONObject response, int requestCode) {
        }

        // A network failure clears the previous month's list and total.
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            records.clear();
            tvCumulative.setText("");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }
    };

    @Override
    @OnClick({R.id.ll_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
                final DateWheel dateWheel = new DateWheel(timepickerview, false);
                dateWheel.textSize = timePickerBuilder.getTextSize();
                String startTime = tvTime.getText().toString();
                int year;
                int month;
                // An empty label falls back to the current month from Calendar.
                if (TextUtils.isEmpty(startTime)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                } else {
                    // Both label forms put the month at indexes 5–6: in yyyy-MM index 4 is the
                    // dash, and in year年month月 it is 年. The 1-based month is lowered by one for
                    // the 0-based wheel.
                    year = Integer.parseInt(startTime.substring(0, 4));
                    month = Integer.parseInt(startTime.substring(5, 7)) - 1;
                }
                dateWheel.setDate(year, month);

                // The layout is set on the window after show(), since the AlertDialog installs its
                // own layout when first shown and would otherwise cover it.
                AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(timepickerview);

                Button cancleButton = (Button) window.findViewById(R.id.time_cancel);
                Button ensureButton = (Button) window.findViewById(R.id.time_ensure);
                cancleButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.cancel();
                    }
                });
                ensureButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picked value is cut by position, so the wheel must format it
                        // starting with yyyy-MM; the request goes out before the label changes to
                        // the year年month月 form.
                        String date = dateWheel.getFormattedTime();
                        loadStatistics(date.substring(0, 4), date.substring(5, 7));
                        tvTime.setText(date.substring(0, 4) + "年" + date.substring(5, 7) + "月");
                        dlg.cancel();
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Uses the same item layout and recycled ViewHolder scheme as the day list, but fills it with
     * per-day totals: commission, order amount, the day and the count of commissions.
     */
    public class CommissionMonthAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> records;

        public CommissionMonthAdapter(ArrayList<PublicFormatBean.PublicRows> datas) {
            super(datas);
            records = datas;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            PublicFormatBean.PublicRows bean = records.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_commssion_list);
                holder.orderMoneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.orderNumberView = (TextView) convertView.findViewById(R.id.tv_order_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.moneyView.setText("累计提成：" + bean.commissionMoney + "元");
            holder.orderMoneyView.setText("总订单金额：" + bean.consumptionMoeny + "元");
            holder.timeView.setText(bean.days);
            holder.orderNumberView.setText("提成笔数：" + bean.successNum + "笔");

            return convertView;
        }

        public class ViewHolder {
            public TextView orderMoneyView;
            public TextView timeView;
            public TextView moneyView;
            public TextView orderNumberView;
        }

    }

}

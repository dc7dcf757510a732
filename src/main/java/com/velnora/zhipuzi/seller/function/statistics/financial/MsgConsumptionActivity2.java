/*
 * Lists daily SMS usage totals over a time range, with a computed total row at the end and a tip
 * when the range has no days. initData takes the start and end times from the Intent. initView
 * sets up the header, range label and adapter and then sends the first request. requestSmsTotal
 * posts only the two times, and a JSON response with request code 1 goes to bindResponse, which
 * refills the shared nodes list. The toolbar calendar re-runs the request for a single picked day,
 * and a failed request hides the body.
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

public class MsgConsumptionActivity2 extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.xlv_statistics_result)
    ListView listView;
    @BindView(R.id.tv_right)
    TextView tv_right;

    private String unusedShopName;
    private String unusedShopInfo;
    private String beginTime;
    private String endTime;
    private String datePattern = "yyyy年MM月dd日";

    /**
     * The adapter works on this same object, so bindResponse clears and refills it in place.
     */
    private List<FinanceType.SmsTotalResponse.Data.Node> nodes = new ArrayList<>();
    private NodeListAdapter adapter;

    private class NodeListAdapter extends BaseListAdapter {
        public NodeListAdapter(List<FinanceType.SmsTotalResponse.Data.Node> list) {
            super(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(getCurrentActivity(), R.layout.item_statics_fin_bus_bus, null);
                holder.dayView = convertView.findViewById(R.id.tv_time);
                holder.totalView = convertView.findViewById(R.id.tv_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads the outer nodes field rather than the list handed to super, so the two must
            // stay the same object.
            holder.dayView.setText(nodes.get(position).day);
            holder.totalView.setText(nodes.get(position).used_total);
            return convertView;
        }

        class ViewHolder {
            TextView dayView;
            TextView totalView;
        }
    }


    private void requestSmsTotal() {
        Map<String, String> map = new HashMap();
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        HashMap<String, String> postParams = GetRequest.getCommonRequestParams(map);
        // Request code 1 is the only code onJsonResponse passes on to bindResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, postParams, HttpUrl.get_statics_fin_sms_total,
                callback, 1, this);
    }

    private void pickDateRange() {
        showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] times) {
                // A pick covers one day: begin at 00:00:00, end at 23:59:59 of the same date.
                beginTime = times[0] + "-" + times[1] + "-" + times[2] + " 00:00:00";
                endTime = times[0] + "-" + times[1] + "-" + times[2] + " 23:59:59";
                tv_statis_time.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");
                requestSmsTotal();
            }
        });
    }


    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onStart() {

        }

        @Override
        public void onRetry(int code) {
            // On retry the screen opens LoginActivity and finishes itself.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
            MsgConsumptionActivity2.this.finish();
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (requestCode == 1) {
                // The body is made visible before binding, so the refreshed list and tip appear
                // together.
                ll_body.setVisibility(View.VISIBLE);
                bindResponse(response);
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {
            // Hiding the body keeps rows from an earlier range off screen after a failed request.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }
    };

    /**
     * Appends a total row built from data.all_used_total after the arrayShow rows and refreshes
     * the list. With two arrayShow days the list holds three rows, the last labelled 总计.
     */
    protected void bindResponse(JSONObject json) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        FinanceType.SmsTotalResponse smsTotalResponse = gson.fromJson(json.toString(), FinanceType.SmsTotalResponse.class);

        //设置合计数据, 注意合计结果不在arrayShow中
        FinanceType.SmsTotalResponse.Data.Node countNode = smsTotalResponse.new Data().new Node();
        countNode.day = "总计";
        countNode.used_total = smsTotalResponse.data.all_used_total;

        nodes.clear();
        nodes.addAll(smsTotalResponse.data.arrayShow);
        nodes.add(countNode);
        adapter.notifyDataSetChanged();

        // Checks arrayShow rather than nodes, which always holds at least the total row; an empty
        // range shows the tip above a list holding only that row.
        if (smsTotalResponse.data.arrayShow.size() == 0) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Only the two times are read; the request sends no shop id.
        if (null != getIntent()) {
            unusedShopName = "";
            unusedShopInfo = "";
            beginTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_bus_bus);
        unbinder = ButterKnife.bind(this);

        mToolbar.setTitleText("短信消费统计");
        tv_right.setText("短信总条数");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                MsgConsumptionActivity2.this.finish();
            }

            @Override
            public void onMenuClick() {
                pickDateRange();
            }
        });

        // Cleared because this screen has no shop to name.
        tv_shop_name.setText("");

        // Reformats the Intent times for the label; if either fails to parse, the label keeps its
        // existing text.
        SimpleDateFormat bf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = bf.parse(beginTime);
            endDate = bf.parse(endTime);
            tv_statis_time.setText((new SimpleDateFormat(datePattern, Locale.CANADA)).format(beginDate) + " - " +
                    (new SimpleDateFormat(datePattern, Locale.CANADA)).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Created before requestSmsTotal because bindResponse calls adapter.notifyDataSetChanged.
        adapter = new NodeListAdapter(nodes);
        listView.setAdapter(adapter);

        requestSmsTotal();
    }

    @Override
    public void onClick(View v) {

    }

}

/*
 * Shows the SMS consumption detail list for a time range and lets the user switch to a single day
 * from a calendar popup. initData reads the range from the launching intent before initView builds
 * the screen, writes the range into the header and calls loadData. loadData posts the range to the
 * SMS detail endpoint, and the shared callback parses the reply into dataList and refreshes the
 * list adapter. The calendar popup rewrites beginTime and endTime and reloads through the same
 * path, so these fields hold the range that the most recent request used.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.FinanceType;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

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

//短信消费明细
public class MsgDetailActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.listview)
    ListView listView;
    private MsgDetailAdapter adapter;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;

    /**
     * This is the pattern for the header display only. The incoming and outgoing times use
     * yyyy-MM-dd HH:mm:ss instead.
     */
    private String dateFormat = "yyyy年MM月dd日";
    private String beginTime;
    private String endTime;

    /**
     * The same list instance is handed to the adapter. The callback must therefore clear and
     * refill it in place rather than assign a new list, or the adapter would keep showing the old
     * rows.
     */
    private List<FinanceType.SmsDetailResponse.Data.Struct> dataList = new ArrayList<>();

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras are expected as yyyy-MM-dd HH:mm:ss strings, which is the form the
        // time-selection screen sends and the pattern initView parses.
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
        }
    }

    @Override
    public void initView() {
        // The content view must be set before binding, since binding looks the fields up in this
        // layout.
        setContentView(R.layout.activity_statics_fin_sms_detail);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("短信消费明细");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        adapter = new MsgDetailAdapter(dataList);
        listView.setAdapter(adapter);
        tv_shop_name.setText("");

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The popup hands back year, month and day as separate strings, and they are
                // concatenated as given with no padding.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        //回调时间数组
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // A picked day becomes a full-day range. Parts Y, M, D give a begin of
                        // Y-M-D 00:00:00 and an end of Y-M-D 23:59:59, so the next request covers
                        // exactly that one day.
                        beginTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        // 处理时间数据
                        loadData();
                    }
                });
            }
        });

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // If either string does not match the pattern, the ParseException is caught and the header
        // keeps the layout's text. loadData still runs afterwards with the raw strings.
        try {
            Date beginDate = simpleDateFormat.parse(beginTime);
            Date endDate = simpleDateFormat.parse(endTime);
            // Both ends are formatted as year, month and day only, so the clock parts from the
            // intent do not appear in the header.
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(beginDate) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadData();
    }

    private void loadData() {
        Map<String, String> keys = new HashMap<>();
        keys.put("begin_time", beginTime);
        keys.put("end_time", endTime);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(keys);
        // The reply arrives on the callback below, and only onJsonResponse with request id 1
        // updates the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.get_statics_fin_sms_detail, callback, 1, this);

    }

    private HttpCallback callback = new HttpCallback() {
        // Created lazily on the first response and reused for later ones.
        Gson parser;

        @Override
        public void onFailure(okhttp3.Call call, int requestId, Exception e) {

        }

        @Override
        public void onJsonSuccess(final JSONObject response, int requestCode) {

        }

        // Instead of repeating the request, this opens the login screen and closes this activity.
        @Override
        public void onRetry(int requestId) {
            Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onJsonResponse(final JSONObject response, int requestId) {
            if (parser == null) {
                parser = new Gson();
            }
            // The reply's data.arrayShow replaces the whole list, so rows from an earlier range
            // are dropped rather than merged.
            if (requestId == 1) {
                FinanceType.SmsDetailResponse detailResponse = parser.fromJson(response.toString(), FinanceType.SmsDetailResponse.class);

                dataList.clear();
                dataList.addAll(detailResponse.data.arrayShow);
                //刷新适配器
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onObjectFailure(Object result, int request_type, Exception e) {

        }
    };

    @Override
    public void onClick(View view) {


    }

    private class MsgDetailAdapter extends BaseListAdapter {
        private List<FinanceType.SmsDetailResponse.Data.Struct> items;

        public MsgDetailAdapter(List<FinanceType.SmsDetailResponse.Data.Struct> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position indexes the shared list, which the adapter holds by reference, so it
            // reflects the latest response.
            FinanceType.SmsDetailResponse.Data.Struct item = items.get(position);
            ViewHolder holder;
            // Recycled rows carry their ViewHolder as a tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getCurrentActivity(), R.layout.item_statics_fin_sms_detail, null);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_consume_type);
                holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
                holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.smsNumView = (TextView) convertView.findViewById(R.id.tv_sms_num);
                holder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_send_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set on each call because a recycled row still shows the previous
            // item's text.
            holder.typeView.setText(item.typeName);
            holder.usernameView.setText(item.operator);
            holder.phoneView.setText(item.phone);
            holder.contentView.setText(item.content);
            holder.smsNumView.setText(item.number);
            holder.sendTimeView.setText(item.reg_time);
            return convertView;
        }

        class ViewHolder {
            //消费类型
            TextView typeView;
            //操作人员
            TextView usernameView;
            //电话号码
            TextView phoneView;
            //短信内容
            TextView contentView;
            //短信条数
            TextView smsNumView;
            //发送时间
            TextView sendTimeView;
        }
    }
}

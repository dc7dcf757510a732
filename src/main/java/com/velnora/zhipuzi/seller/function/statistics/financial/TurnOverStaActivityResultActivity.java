/*
 * Shows a turnover statistics result for one shop or all shops over a time range. initData pulls
 * the shop id, shop name and start/end times from the launching Intent, and initView builds the
 * header and list and fires the first request. httpCallback hands the tag-1 JSON reply to
 * showResult, which refills the shared nodes list that NodeAdapter renders, ending with a total
 * row. The toolbar calendar picks a single day, overwrites startTime and endTime, and repeats the
 * request. initData must have run before initView, since initView parses and sends the times it
 * stored.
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

import com.google.gson.Gson;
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

/*
 * 营业总额统计的结果页面
 */
public class TurnOverStaActivityResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.xlv_statistics_result)
    ListView listView;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Created anew on every requestData call; each callback closes whichever dialog the field
     * holds at that moment.
     */
    private MessageDialog loadingDialog;
    private String shopInfo;
    private String shopName;
    private String startTime;
    private String endTime;
    private NodeAdapter adapter;
    /**
     * Display pattern for the header range; the incoming "yyyy-MM-dd HH:mm:ss" strings are
     * reformatted into it, which drops the seconds.
     */
    private String dateFormat = "yyyy年MM月dd日 HH:mm";
    /**
     * Single list shared by showResult, which refills it, and NodeAdapter, which reads rows from
     * it by position.
     */
    private List<FinanceType.Bus2Response.Data.Node> nodes = new ArrayList<>();

    @Override
    public void initData() {
        // Extras are read as plain strings; any that is absent leaves its field null.
        if (getIntent()!=null){
            shopInfo = getIntent().getStringExtra("shop_info");
            shopName = getIntent().getStringExtra("shop_name");
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_bus_bus);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showDatePicker();
            }
        });

        // The "全部店铺" name is shown bare, and any other name gets the "店铺：" prefix.
        if ("全部店铺".equals(shopName)){
            tv_shop_name.setText("全部店铺");
        }else {
            tv_shop_name.setText("店铺" + "：" + shopName);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // If either time does not match the pattern, the ParseException is only logged and the
        // time label keeps its layout text.
        try {
            Date start = simpleDateFormat.parse(startTime);
            Date end = simpleDateFormat.parse(endTime);

            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(start) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The adapter is attached before any data arrives, so the list starts empty and fills when
        // showResult notifies it.
        adapter = new NodeAdapter(nodes);
        listView.setAdapter(adapter);
        requestData();
    }

    @Override
    public void onClick(View v) {

    }

    protected String getUrl() {
        return HttpUrl.get_statics_fin_bus;
    }

    /**
     * Each call opens a fresh loading dialog and queries the statistics URL, with begin_time,
     * end_time and shop_id merged into the common request parameters.
     */
    private void requestData() {
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("begin_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopInfo);

        HashMap<String, String> shopParams = GetRequest.getCommonRequestParams(map);
        // The argument 1 is the tag that onJsonResponse switches on to route the reply to
        // showResult.
        OkhttpUtils.getInstance().excuteOnUiThread(10, shopParams, getUrl(), httpCallback, 1, TurnOverStaActivityResultActivity.this);
    }

    /**
     * Every branch closes the loading dialog if it is showing. Only onJsonResponse with tag 1
     * updates the list, onFailure hides the whole body, and onRetry sends the user to
     * LoginActivity and closes this page.
     */
    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onRetry(int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int tag) {
            // Replies with any other tag are ignored and leave the dialog as it is.
            switch (tag) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showResult(jsonObject);
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object arg0, int requestCode, Exception arg2) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Picks a single day from the calendar popup anchored to the toolbar.
     */
    private void showDatePicker() {
        showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] parameter) {
                // parameter holds year, month and day in that order. The range covers that whole
                // day, from 00:00:00 to 23:59:59, in the same "yyyy-MM-dd HH:mm:ss" form the
                // Intent times use.
                startTime = parameter[0] + "-" + parameter[1] + "-" + parameter[2] + " 00:00:00";
                endTime = parameter[0] + "-" + parameter[1] + "-" + parameter[2] + " 23:59:59";
                // The header switches to a date-only label, unlike the range label built in
                // initView.
                tv_statis_time.setText(parameter[0] + "年" + parameter[1] + "月" + parameter[2] + "日");
                requestData();
            }
        });
    }

    protected void showResult(JSONObject jsonObject) {
        ll_body.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        FinanceType.Bus2Response response = gson.fromJson(jsonObject.toString(), FinanceType.Bus2Response.class);
        // Node is an inner class of Data, which is an inner class of Bus2Response, so the total
        // row has to be built through those enclosing instances.
        FinanceType.Bus2Response.Data.Node totalPerDay =response.new Data().new Node();
        totalPerDay.time = "总计";
        totalPerDay.todaynum = response.data.all_num;
        // Clearing before adding replaces earlier results. The total row is appended last, so
        // three day rows give a four-row list whose last row reads "总计" with all_num.
        nodes.clear();
        nodes.addAll(response.data.arrayShow);
        nodes.add(totalPerDay);
        adapter.notifyDataSetChanged();
        // The empty tip depends only on the day rows, because the total row is always present.
        if (response.data.arrayShow.size() == 0) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
        }
    }

    private class NodeAdapter extends BaseListAdapter {
        public NodeAdapter(List<FinanceType.Bus2Response.Data.Node> infos) {
            super(infos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated, and its two TextViews are cached in a
            // ViewHolder tag, only when no convertView is offered; otherwise the cached holder is
            // reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_bus_bus, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are read from the outer nodes list by position.
            holder.timeView.setText(nodes.get(position).time);
            holder.totalView.setText(nodes.get(position).todaynum);

            return convertView;
        }

        class ViewHolder {
            TextView timeView;
            TextView totalView;
        }
    }
}

/*
 * Shows member recharge totals for the time range handed over by the previous screen, and lets the
 * user re-query a single day. initData reads the range from the intent, and initView builds the
 * header and list and starts the first load. loadData sends the range with request code 1; the
 * shared requestCallback hides the loading dialog and, for code 1, passes the JSON to showResult,
 * which rebuilds the day rows plus a closing total row. startTime and endTime are shared by all of
 * these, and the date picker overwrites them before it reloads.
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
import com.velnora.zhipuzi.seller.bean.FinanceType.VipRecMoneyResponse;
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

/**
 * 会员充值金额统计
 */
public class VipChargeMoneyResultActivity extends StatcisAbsCommonActivity {

    private String shopId;
    private String shopName;
    /**
     * Range bounds in yyyy-MM-dd HH:mm:ss form: initView parses them for the label, and loadData
     * sends them as begin_time and end_time.
     */
    private String startTime;
    private String endTime;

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
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;


    private MessageDialog loadingDialog;

    private VipRecMoneyAdapter adapter;


    /**
     * Header label pattern, which writes year, month and day followed by the 年, 月 and 日
     * characters.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";

    /**
     * Rows shown by the adapter: the server's entries followed by one total row. showResult
     * refills this same list instance in place, and getView reads it directly.
     */
    private List<VipRecMoneyResponse.Data.Vip> vipList = new ArrayList<>();


    @Override
    public void initData() {

        if (getIntent() != null) {
            shopName = "";
            shopId= "";
            // A missing extra leaves the field null; both are expected in the yyyy-MM-dd HH:mm:ss
            // form that initView parses.
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");


        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_bus_bus);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值金额统计");
        tv_right.setText("会员充值总金额");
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

        tv_shop_name.setText("");

        // The incoming bounds are parsed only to reformat them for display. If parsing fails, the
        // stack trace is printed, the time label keeps its layout text, and loading still goes
        // ahead with the raw strings.
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date startDate = bartDateFormat.parse(startTime);
            Date endDate = bartDateFormat.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(startDate) + " - " +
                    new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        adapter = new VipRecMoneyAdapter(vipList);
        listView.setAdapter(adapter);

        // Runs after the adapter is attached, so showResult has an adapter to notify.
        loadData();

    }

    @Override
    public void onClick(View v) {

    }


    private void loadData() {
        // Each call creates a new dialog and replaces this field; the callback dismisses whichever
        // dialog the field holds when it fires.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("begin_time", startTime);
        map.put("end_time", endTime);
        // The two bounds are merged into the app's common request parameters before sending.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);

        // The request code 1 passed here is the value onJsonResponse switches on to route the
        // reply to showResult; other codes are ignored there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.get_statics_fin_vip_recmoney, requestCallback, 1, this);
    }

    /**
     * Each handler dismisses the loading dialog only when it exists and is showing, so the
     * repeated dismiss calls across onStart, onJsonSuccess and onJsonResponse are harmless.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call request, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A failed request hides the whole result body, so rows from an earlier load do not
            // stay on screen.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry signal is handled as a need to log in again: the login screen opens and this
            // screen closes.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showResult(result);
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object errorMsg, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    };

    /**
     * The popup returns year, month and day as three strings, and the query is narrowed to that
     * single whole day. For a picked day D, the bounds become "D 00:00:00" and "D 23:59:59", the
     * label shows D in the 年月日 form, and loadData runs again.
     */
    private void showDatePicker() {

        showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] data) {
                startTime = data[0] + "-" + data[1] + "-" + data[2] + " 00:00:00";
                endTime = data[0] + "-" + data[1] + "-" + data[2] + " 23:59:59";
                tv_statis_time.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");
                loadData();
            }
        });
    }

    protected void showResult(JSONObject result) {
        Gson gosn = new Gson();
        // Gson maps the reply onto VipRecMoneyResponse; the code below reads data.arrayShow and
        // data.all_recharge_money_total from it.
        VipRecMoneyResponse vipRecMoneyResponse = gosn.fromJson(result.toString(), VipRecMoneyResponse.class);

        ll_body.setVisibility(View.VISIBLE);

        // Data and Vip are inner classes, so the total row is created through an enclosing
        // response and Data instance. It puts the 总计 label in the day column and the overall total
        // in the amount column.
        VipRecMoneyResponse.Data.Vip footVip = vipRecMoneyResponse.new Data().new Vip();
        footVip.day = "总计";
        footVip.rechargeMoneyTotal = vipRecMoneyResponse.data.all_recharge_money_total;

        // Clearing first, then adding the day rows, then the total row keeps the total last and
        // replaces the rows of any earlier load instead of appending to them.
        vipList.clear();
        vipList.addAll(vipRecMoneyResponse.data.arrayShow);
        vipList.add(footVip);
        adapter.notifyDataSetChanged();

        // The empty tip is decided by the server's rows, not by vipList, which always holds at
        // least the total row.
        if (vipRecMoneyResponse.data.arrayShow.size()==0){
            ll_tip.setVisibility(View.VISIBLE);
        }else {
            ll_tip.setVisibility(View.GONE);
        }


    }

    /**
     * Adapter over the activity's rows; each row shows a day label and its recharge total.
     */
    private class VipRecMoneyAdapter extends BaseListAdapter {

        public VipRecMoneyAdapter(List<VipRecMoneyResponse.Data.Vip> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated once, with its two text views cached in a ViewHolder on the
            // view's tag, so recycled views skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_bus_bus, null);
                holder.timeView =  convertView.findViewById(R.id.tv_time);
                holder.totalView =  convertView.findViewById(R.id.tv_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads the activity's vipList by position rather than a list held inside the adapter.
            holder.timeView.setText(vipList.get(position).day);
            holder.totalView.setText(vipList.get(position).rechargeMoneyTotal);

            return convertView;
        }

        class ViewHolder {
           TextView timeView;
           TextView totalView;
        }
    }

}

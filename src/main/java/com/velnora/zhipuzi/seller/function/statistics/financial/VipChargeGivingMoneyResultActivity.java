/*
 * Shows member recharge gift-money statistics as a per-day list with a totals row, for a time
 * range passed in through intent extras. initData reads order_start_time and order_end_time, and
 * initView must run after it because it parses those strings for the header, attaches the adapter
 * and fires the first request. requestStatistics opens a loading dialog and posts the range. On a
 * type-1 JSON response, showResult rebuilds nodeList, which the adapter reads directly. The
 * toolbar calendar icon replaces the range with one whole picked day and requests again.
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

public class VipChargeGivingMoneyResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private MessageDialog loadingDialog;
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

    private String shopId;
    private String beginTime;
    private String endTime;
    private String shopName;
    /**
     * Display pattern for the range header only; incoming extras are parsed with yyyy-MM-dd
     * HH:mm:ss instead.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";
    private NodeListAdapter  listAdapter ;
    /**
     * Shared with NodeListAdapter as the same object, so it is only changed in place
     * (clear/addAll), never reassigned.
     */
    private List<FinanceType.VipGiveResponse.Data.Node> nodeList = new ArrayList<>();

    @Override
    public void onClick(View v) {
    }


    /**
     * formatDate holds year, month and day strings: Y, M, D becomes Y-M-D 00:00:00 to Y-M-D
     * 23:59:59, a single full day, which also replaces the header text before the new request.
     */
    private void chooseDateRange() {
        showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] formatDate) {
                beginTime = formatDate[0] + "-" + formatDate[1] + "-" + formatDate[2] + " 00:00:00";
                endTime = formatDate[0] + "-" + formatDate[1] + "-" + formatDate[2] + " 23:59:59";

                tv_statis_time.setText(formatDate[0]+"年"+formatDate[1]+"月"+formatDate[2]+"日");
                requestStatistics();
            }
        });
    }

    private void requestStatistics() {
        // A fresh dialog is created per request; the callback below dismisses whichever one is
        // current.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("begin_time",beginTime);
        params.put("end_time",endTime);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // Request type 1 is the value onJsonResponse checks before calling showResult.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.get_statics_fin_vip_give_money, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A failed request hides the whole result area, not just the list.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject json, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // This path opens the login screen and closes this one.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            // Only responses tagged with type 1, the code used in requestStatistics, are rendered.
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showResult(json);
            }
        }

        @Override
        public void onObjectFailure(Object data, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Parses the whole JSON with Gson, then shows the day rows plus one appended totals row. For
     * example, three entries in arrayShow give four list rows, the last labelled 总计 with
     * all_donate_money_total. An empty arrayShow still gives one row, the totals row, and shows
     * the tip.
     */
    protected void showResult(JSONObject json) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String dataJson = json.toString();
        FinanceType.VipGiveResponse response = gson.fromJson(dataJson, FinanceType.VipGiveResponse.class);

        // Data and Node are inner classes of the response, so the totals node is built through an
        // enclosing instance with this qualified new syntax.
        FinanceType.VipGiveResponse.Data.Node node  = response.new Data().new Node();
        ll_body.setVisibility(View.VISIBLE);

        //添加总计行

            node.day = "总计";
            node.donate_money_total = response.data.all_donate_money_total;
        // Clearing first makes each new request replace the rows instead of appending to the
        // previous result.
        nodeList.clear();
        nodeList.addAll(response.data.arrayShow);
            nodeList.add(node);
            listAdapter.notifyDataSetChanged();
        // Tests arrayShow rather than nodeList, because nodeList always holds at least the totals
        // row.
        if (response.data.arrayShow.size() == 0) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
        }


    }

    /**
     * getView reads the activity's nodeList rather than the list given to super; both are the same
     * object passed in initView, so notifyDataSetChanged after showResult shows the new rows.
     */
    private class NodeListAdapter extends BaseListAdapter {

        public NodeListAdapter(List<FinanceType.VipGiveResponse.Data.Node> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NodeViewHolder holder;
            View view;
            // Inflates and looks up child views only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new NodeViewHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_bus_bus, null);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.totalView = (TextView) view.findViewById(R.id.tv_total);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (NodeViewHolder) view.getTag();
            }
            // 填充数据
            holder.timeView.setText(nodeList.get(position).day);
            holder.totalView.setText(nodeList.get(position).donate_money_total);
            return view;
        }

        class NodeViewHolder {
            TextView timeView;
            TextView totalView;
        }
    }

    @Override
    public void initData() {
        // Shop name and id are reset here; only the two time extras come from the intent.
        if (getIntent() != null) {
            shopName =  "";
            shopId = "";
            beginTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");

        }

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind so the annotated fields can be found.
        setContentView(R.layout.activity_statics_fin_bus_bus);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值赠送金额统计");
        tv_right.setText("会员充值赠送金额");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                VipChargeGivingMoneyResultActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar menu icon leads to chooseDateRange, which picks one day and
                // requests again.
                chooseDateRange();
            }
        });

        tv_shop_name.setText("");

        // The extras must match yyyy-MM-dd HH:mm:ss; on a ParseException the header keeps its
        // previous text and the request below still runs.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date dateStart = simpleDateFormat.parse(beginTime);
            Date dateEnd = simpleDateFormat.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(dateStart) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(dateEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter must exist before requestStatistics, because showResult calls
        // listAdapter.notifyDataSetChanged.
        listAdapter = new NodeListAdapter(nodeList);
        listView.setAdapter(listAdapter);

        requestStatistics();
    }
}

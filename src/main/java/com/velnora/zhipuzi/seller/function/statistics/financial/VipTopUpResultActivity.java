/*
 * Shows one shop's member top-up amounts for a time range, with one column per payment method.
 * initData reads the range, shop id and shop name from the launching Intent. initView binds the
 * views, shows the range and calls loadData, whose reply arrives in dataCallback. dataCallback
 * refills the shared nodes list with the returned rows plus a totals row, then tells
 * ShopRecAdapter, which draws that same list. Picking a day from the toolbar calendar replaces
 * beginTime and endTime with that whole day and reloads.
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

public class VipTopUpResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private MessageDialog loadingDialog;
    private ShopRecAdapter adapter;
    /**
     * Pattern for the range label only: incoming times are parsed with seconds and shown without
     * them, so a value ending 08:30:00 shows as 08:30.
     */
    private String timeFormat = "yyyy-MM-dd HH:mm";
    private String beginTime;
    private String endTime;
    private String shopId;
    private String shopName;
    /**
     * List shared by reference with ShopRecAdapter. dataCallback clears and refills this same
     * instance, so the adapter sees new rows after notifyDataSetChanged and is never rebuilt.
     */
    private List<FinanceType.ShopRecResponse.Data.Node> nodes = new ArrayList<FinanceType.ShopRecResponse.Data.Node>();

    /**
     * initView reads shopName, beginTime and endTime, so this must run first; without an Intent
     * all four fields stay null.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // The shop id is read from the "shop_info" extra, not from a key named after the id.
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_vip_shoprec);
        // Binding has to happen before any use of mToolbar, listView or the text fields below.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("门店会员充值金额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        adapter = new ShopRecAdapter(nodes);
        listView.setAdapter(adapter);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar hands back year, month and day strings at indices 0 to 2. For parts
                // Y, M, D the query range becomes Y-M-D 00:00:00 to Y-M-D 23:59:59, and loadData
                // runs again.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        beginTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });

        // The incoming times must match yyyy-MM-dd HH:mm:ss. If either fails to parse, the label
        // keeps its layout text and loading still goes ahead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date dateBeign = sdf.parse(beginTime);
            Date dateEnd = sdf.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(timeFormat, Locale.CANADA).format(dateBeign) + " - " + new SimpleDateFormat(timeFormat, Locale.CANADA).format(dateEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        loadData();
    }

    /**
     * Creates and shows a new loading dialog on each call, then posts begin_time, end_time and
     * shop_id wrapped by GetRequest.getCommonRequestParams. The 1 passed with dataCallback is the
     * flag value that dataCallback handles.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(),
                R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("begin_time", beginTime);
        requestParams.put("end_time", endTime);
        requestParams.put("shop_id", shopId);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(requestParams);

        OkhttpUtils.getInstance().excuteOnUiThread(10, params,
                HttpUrl.get_statics_fin_vip_shop_rec, dataCallback, 1, this);
    }

    /**
     * Every path here dismisses the loading dialog when it is showing, so the spinner never
     * outlives a reply, failure or retry.
     */
    private HttpCallback dataCallback = new HttpCallback() {
        Gson gson;

        @Override
        public void onJsonResponse(JSONObject jsonObject, int flag) {
            // Gson is created on the first reply and reused for later reloads.
            if (gson == null) {
                gson = new Gson();
            }
            if (flag == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                FinanceType.ShopRecResponse response = gson.fromJson(jsonObject.toString(), FinanceType.ShopRecResponse.class);
                // The body is revealed on a parsed reply and hidden again by onFailure.
                ll_body.setVisibility(View.VISIBLE);
                // Clearing first keeps a reload from stacking old rows under new ones. The totals
                // row is added after the returned rows, so it sits last.
                nodes.clear();
                nodes.addAll(response.data.arrayShow);
                // 追加总计行
                FinanceType.ShopRecResponse.Data.Node footer = response.new Data().new Node();
                footer.name = "总计";
                footer.total_price = response.data.all_total_price;
                footer.weixin_pay = response.data.all_weixin_pay;
                footer.ali_pay = response.data.all_ali_pay;
                footer.xianjin_pay = response.data.all_xianjin_pay;
                footer.slef_pay = response.data.all_slef_pay;
                footer.shuaka_pay = response.data.all_shuaka_pay;
                footer.yunshanfu_pay = response.data.all_yunshanfu_pay;
                nodes.add(footer);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int flag, Exception e) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry signal sends the user to the login screen and closes this one.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Draws one row per node using eight text views. Rows are recycled through a holder kept in
     * the view tag.
     */
    private class ShopRecAdapter extends BaseListAdapter {

        private List<FinanceType.ShopRecResponse.Data.Node> nodes;

        public ShopRecAdapter(List<FinanceType.ShopRecResponse.Data.Node> objects) {
            super(objects);
            this.nodes = objects;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Position i indexes the shared list directly, so the totals row is drawn last with
            // the same item layout as a shop row.
            FinanceType.ShopRecResponse.Data.Node node = nodes.get(i);
            View inflate = null;
            ShopRecHolder holder = null;
            // Only new rows inflate the layout and look up their views; recycled rows take the
            // stored holder and skip findViewById.
            if (view == null) {
                holder = new ShopRecHolder();
                inflate = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_vip_shop_rec, null);
                holder.shopNameView = (TextView) inflate.findViewById(R.id.tv_shop_name);
                holder.totalMoneyView = (TextView) inflate.findViewById(R.id.tv_total_money);
                holder.weixinPayView = (TextView) inflate.findViewById(R.id.tv_weixin_pay);
                holder.zhifubaoPayView = (TextView) inflate.findViewById(R.id.tv_zhifubao_pay);
                holder.cashPayView = (TextView) inflate.findViewById(R.id.tv_cash_pay);
                holder.selfPayView = (TextView) inflate.findViewById(R.id.tv_self_pay);
                holder.unionPayView = (TextView) inflate.findViewById(R.id.tv_union_pay);
                holder.cloudView = (TextView) inflate.findViewById(R.id.tv_cloud);
                inflate.setTag(holder);
            } else {
                inflate = view;
                holder = (ShopRecHolder) inflate.getTag();
            }

            holder.shopNameView.setText(node.name);
            // Each field here must also be set on the footer in dataCallback, or that column shows
            // empty in the totals row.
            holder.totalMoneyView.setText(node.total_price);
            holder.weixinPayView.setText(node.weixin_pay);
            holder.zhifubaoPayView.setText(node.ali_pay);
            holder.cashPayView.setText(node.xianjin_pay);
            holder.selfPayView.setText(node.slef_pay);
            holder.unionPayView.setText(node.shuaka_pay);
            holder.cloudView.setText(node.yunshanfu_pay);
            return inflate;
        }

        class ShopRecHolder {
            TextView shopNameView;
            TextView totalMoneyView;
            TextView weixinPayView;
            TextView zhifubaoPayView;
            TextView cashPayView;
            TextView selfPayView;
            TextView unionPayView;
            TextView cloudView;
        }
    }
}

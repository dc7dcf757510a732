/*
 * Shows coupon figures for one shop over a time range, one row per entry, with a computed total
 * row at the end. initData reads the start and end times, shop id and shop name from the launching
 * Intent. initView builds the list around the shared structs list, labels the range and sends the
 * first request. Each response with request code 18 replaces the contents of structs and refreshes
 * the adapter. The toolbar calendar re-runs the request for a single picked day, and the loading
 * dialog shown for each request is dismissed by the callback methods.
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

/**
 * Uses showCalendarPopup, ResultCallback and the unbinder field from the StatcisAbsCommonActivity
 * base.
 */
public class MarkingActiveResultActivity extends StatcisAbsCommonActivity {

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

    /**
     * Sent as shop_id with every request; shopName is only put into the header text.
     */
    private String shopId;
    private String shopName;
    /**
     * Request bounds in yyyy-MM-dd HH:mm:ss form, taken first from the Intent and overwritten by a
     * calendar pick.
     */
    private String beginTime;
    private String endTime;
    /**
     * Display pattern used for the range label at the end of initView.
     */
    private String datePattern = "yyyy年MM月dd日";
    /**
     * Rows shown by the list; the adapter holds this same object, so the callback clears and
     * refills it in place rather than assigning a new list.
     */
    private List<FinanceType.ActiveResponse.Data.Struct> structs = new ArrayList<>();
    private StructListAdapter adapter;
    /**
     * A new dialog is created on each request; the callback methods dismiss whichever instance the
     * field holds at that moment.
     */
    private MessageDialog loadingDialog;

    private class StructListAdapter extends BaseListAdapter {
        /**
         * Same list object the activity passes in, so rows added by the callback appear after
         * notifyDataSetChanged.
         */
        private List<FinanceType.ActiveResponse.Data.Struct> structs;

        public StructListAdapter(List<FinanceType.ActiveResponse.Data.Struct> list) {
            super(list);
            structs = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row once and caches its three TextViews in a ViewHolder tag; recycled
            // rows reuse the tag and skip the lookups.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(getCurrentActivity(), R.layout.item_statics_fin_active, null);
                holder.nameView = convertView.findViewById(R.id.tv_shop_name);
                holder.couponView = convertView.findViewById(R.id.tv_coupon);
                holder.goodsView = convertView.findViewById(R.id.tv_goods);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FinanceType.ActiveResponse.Data.Struct struct = structs.get(position);
            // For the final total row these three columns carry the total label and the two all_
            // sums.
            holder.nameView.setText(struct.name);
            holder.couponView.setText(struct.coupon_value);
            holder.goodsView.setText(struct.business_coupon_value);

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView couponView;
            TextView goodsView;
        }
    }


    private void requestActiveData() {
        // Shown before the request is sent, so loading stays visible until a callback dismisses
        // it.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap();
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        HashMap<String, String> postParams = GetRequest.getCommonRequestParams(map);
        // Request code 18 is what onJsonResponse checks before parsing; a response with any other
        // code is not parsed there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, postParams, HttpUrl.get_statics_fin_active,
                callback, 18, this);
    }

    private HttpCallback callback = new HttpCallback() {
        // Created on the first response and reused for later ones.
        Gson gson;

        @Override
        public void onRetry(int code) {
            // Closes the dialog, opens LoginActivity and finishes this screen.
            if (MarkingActiveResultActivity.this.loadingDialog != null && MarkingActiveResultActivity.this.loadingDialog.isShowing()) {
                MarkingActiveResultActivity.this.loadingDialog.dismiss();
            }
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            MarkingActiveResultActivity.this.startActivity(intent);
            MarkingActiveResultActivity.this.finish();
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (null == gson) {
                gson = new Gson();
            }

            if (requestCode == 18) {
                if (MarkingActiveResultActivity.this.loadingDialog != null && MarkingActiveResultActivity.this.loadingDialog.isShowing()) {
                    MarkingActiveResultActivity.this.loadingDialog.dismiss();
                }
                // data.arrayShow holds the per-entry rows and the all_ fields hold the sums used
                // for the total row.
                FinanceType.ActiveResponse activeResponse = gson.fromJson(response.toString(), FinanceType.ActiveResponse.class);

                ll_body.setVisibility(View.VISIBLE);

                // Clearing first makes a repeat request replace the rows instead of appending to
                // them.
                structs.clear();
                structs.addAll(activeResponse.data.arrayShow);

                //arrayShow中不含合计, 此处补全
                FinanceType.ActiveResponse.Data.Struct countStruct = activeResponse.new Data().new Struct();
                countStruct.name = "总计";
                countStruct.coupon_value = activeResponse.data.all_coupon_value;
                countStruct.business_coupon_value = activeResponse.data.all_business_coupon_value;
                structs.add(countStruct);

                adapter.notifyDataSetChanged();
            }
        }

        // A failed request closes the dialog and hides the body, so rows of an earlier range do not stay on screen.
        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
            if (MarkingActiveResultActivity.this.loadingDialog != null && MarkingActiveResultActivity.this.loadingDialog.isShowing()) {
                MarkingActiveResultActivity.this.loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception e) {
            // Only closes the dialog; the body's visibility is left as it was.
            if (MarkingActiveResultActivity.this.loadingDialog != null && MarkingActiveResultActivity.this.loadingDialog.isShowing()) {
                MarkingActiveResultActivity.this.loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (MarkingActiveResultActivity.this.loadingDialog != null && MarkingActiveResultActivity.this.loadingDialog.isShowing()) {
                MarkingActiveResultActivity.this.loadingDialog.dismiss();
            }
        }
    };


    @Override
    public void initData() {
        Intent intent = getIntent();
        // Extras are read only when an Intent exists; otherwise all four fields stay null.
        if (null != intent) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_statics_fin_mark_active);
        // The returned binding is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);

        mToolbar.setTitleText("营销活动统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);

        tv_shop_name.setText(shopName);

        // Set up before the first request because the response handler calls
        // adapter.notifyDataSetChanged.
        adapter = new StructListAdapter(structs);
        listView.setAdapter(adapter);

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] times) {
                        // A pick covers one whole day: begin is that day at 00:00:00, end is the
                        // same day at 23:59:59, and the label shows only that date.
                        tv_statis_time.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");
                        beginTime = times[0] + "-" + times[1] + "-" + times[2] + " 00:00:00";
                        endTime = times[0] + "-" + times[1] + "-" + times[2] + " 23:59:59";
                        requestActiveData();
                    }
                });
            }
        });


        // Reformats the Intent times for the label; if either fails to parse, the label keeps its
        // existing text and the request below is still sent.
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

        requestActiveData();
    }

    @Override
    public void onClick(View view) {

    }
}

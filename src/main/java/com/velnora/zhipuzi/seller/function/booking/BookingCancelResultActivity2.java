/*
 * Lists the individual cancelled bookings of one shop on one day, with date, name, phone, booking
 * time and cancel time per row. initData takes shop_name, shop_id and date from the intent that
 * the day rows of BookingCancelResultActivity build, and initView shows them in the header and
 * sends the first request. loadStatisticsInfo posts the date and shop id, and requestCallback
 * refills the rows list shared with the adapter, then notifies it. Unlike the summary screen there
 * is no calendar reload and no added total row.
 */
package com.velnora.zhipuzi.seller.function.booking;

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
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookingCancelResultActivity2 extends StatcisAbsCommonActivity {

    private MessageDialog loadingDialog;
    private String shopId;
    private String shopName;
    /**
     * Day label from the summary row, used unchanged both as header text and as the date request
     * parameter.
     */
    private String date;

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

    @BindView(R.id.tv_last)
    TextView tv_last;

    private CancelDetailAdapter adapter;
    /**
     * Shared with the adapter by reference and filled in place by onJsonResponse.
     */
    private List<PublicFormatBean.PublicRows> rows = new ArrayList<>();

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.shopName = intent.getStringExtra("shop_name");
            this.shopId = intent.getStringExtra("shop_id");
            this.date = intent.getStringExtra("date");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_booking_sta_detail2);
        //绑定黄油刀
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("取消预订详情");
        // The layout's last column header is relabelled here to name the cancel time column.
        tv_last.setText("取消预订时间");

        adapter = new CancelDetailAdapter(rows);
        // The adapter is attached before the request below, so a response always has an adapter to
        // notify.
        listView.setAdapter(adapter);
        tv_shop_name.setText(shopName);
        tv_statis_time.setText(date);

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        loadStatisticsInfo();
    }

    @Override
    public void onClick(View v) {

    }

    private void loadStatisticsInfo() {
        //显示加载中dialog
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("shop_id", shopId);

        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // Task id 1 matches the only case handled in onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.cancelStatisticsInfo, requestCallback, 1, this);
    }


    private HttpCallback requestCallback = new HttpCallback() {
        // Built on the first response and reused for later ones.
        Gson parser;

        @Override
        public void onJsonSuccess(JSONObject json, int taskId) {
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
            // A failed request only closes the dialog, so the list keeps what it showed before,
            // which is empty on the first load.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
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
                    // The body stays hidden until a response parses.
                    ll_body.setVisibility(View.VISIBLE);
                    rows.clear();
                    // Detail rows arrive under data.infolists, not data.lists as on the summary
                    // screen, but parse into the same PublicRows type.
                    rows.addAll(bean.data.infolists);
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
     * View-holder adapter over the activity's rows list; its rows have no click action.
     */
    private class CancelDetailAdapter extends BaseListAdapter {

        private List<PublicFormatBean.PublicRows> rows;

        public CancelDetailAdapter(List<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CancelDetailHolder holder;
            // Every text is set on each call because recycled views still hold the previous row's
            // values.
            PublicFormatBean.PublicRows ranking = rows.get(position);
            if (convertView == null) {
                holder = new CancelDetailHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_book2, null);
                // Ids map to columns: tv_one date, tv_two name, tv_three phone, tv_four booking
                // time, tv_five cancel time.
                holder.bookingTimeView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.phoneView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.cancelTimeView = (TextView) convertView.findViewById(R.id.tv_five);

                convertView.setTag(holder);
            } else {
                holder = (CancelDetailHolder) convertView.getTag();
            }

            holder.dateView.setText(ranking.date);
            holder.nameView.setText(ranking.name);
            holder.phoneView.setText(ranking.phone);
            holder.bookingTimeView.setText(ranking.booking_time);
            holder.cancelTimeView.setText(ranking.cancel_time);
            return convertView;
        }


        class CancelDetailHolder {
            TextView dateView;
            TextView nameView;
            TextView phoneView;
            TextView bookingTimeView;
            TextView cancelTimeView;
        }
    }
}

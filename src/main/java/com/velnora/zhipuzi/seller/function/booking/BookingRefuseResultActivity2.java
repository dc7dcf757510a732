/*
 * Lists the individual refused bookings of one shop on one date. initData takes the date, shop id
 * and shop name from the launching intent. initView shows the shop name and date in the header and
 * calls loadData, which sends the date and shop id with request tag 1. A tag-1 response replaces
 * the contents of rowsList, which DetailAdapter reads by reference, and the list redraws with five
 * cells per booking.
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

import com.google.gson.Gson;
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

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookingRefuseResultActivity2 extends StatcisAbsCommonActivity {
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_last)
    TextView tv_last;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    /**
     * Replaced on each loadData call; every callback path dismisses the dialog held here at that
     * moment.
     */
    private MessageDialog loadingDialog;
    /**
     * Shared with DetailAdapter by reference, so it has to be updated in place.
     */
    private List<PublicFormatBean.PublicRows> rowsList = new ArrayList<>();
    private DetailAdapter adapter;
    /**
     * The summary screen supplies this as an intent extra. It is shown as-is in the header and
     * sent as the date parameter.
     */
    private String date;
    private String shopId;
    private String shopName;

    @Override
    public void initData() {
        // Extras that are absent stay null and are put into the request map as null values.
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_booking_sta_detail2);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("拒绝预订详情");
        tv_last.setText("拒绝预订时间");
        adapter = new DetailAdapter(rowsList);
        listView.setAdapter(adapter);
        tv_shop_name.setText(shopName);
        tv_statis_time.setText(date);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The menu click does nothing, so this screen always shows the single date it was
            // opened with.
            @Override
            public void onMenuClick() {

            }
        });
        loadData();
    }

    private void loadData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("shop_id", shopId);
        HashMap<String, String> paramMap = GetRequest.getCommonRequestParams(map);
        // The same callback object handles every request from this screen. Tag 1 here must match
        // the check in onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramMap, HttpUrl.refuseStatisticsInfo, callback, 1, this);
    }

    private HttpCallback callback = new HttpCallback() {
        Gson gson;

        @Override
        public void onFailure(Call call, int requestTag, Exception e) {
            // A failure only closes the dialog; the list is left as it was.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onJsonSuccess(JSONObject obj, int requestTag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestTag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On the retry path the user is sent to LoginActivity and this screen closes; the
            // request is not sent again.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestTag) {
            if (gson == null) {
                gson = new Gson();
            }
            // Responses that carry any other tag are ignored.
            if (requestTag == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean retBody = gson.fromJson(json.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                rowsList.clear();
                // Detail rows come from data.infolists, whereas the summary screen reads
                // data.lists; this screen adds no total row.
                rowsList.addAll(retBody.data.infolists);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onObjectFailure(Object response, int requestTag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        }

    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Maps each booking to five cells. The holder fields are named by their content, while the
     * layout ids are numbered tv_one to tv_five.
     */
    private class DetailAdapter extends BaseListAdapter {
        private List<PublicFormatBean.PublicRows> rows;

        public DetailAdapter(List<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PublicFormatBean.PublicRows publicRows = rows.get(i);
            DetailViewHolder holder;
            if (view == null) {
                holder = new DetailViewHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_book2, null);
                // Screen order follows the ids: tv_one is the date, tv_two the name, tv_three the
                // phone, tv_four the booking time and tv_five the refuse time.
                holder.tvBookingTime = view.findViewById(R.id.tv_four);
                holder.tvPhone = view.findViewById(R.id.tv_three);
                holder.tvName = view.findViewById(R.id.tv_two);
                holder.tvDate = view.findViewById(R.id.tv_one);
                holder.tvRefuseTime = view.findViewById(R.id.tv_five);
                view.setTag(holder);
            } else {
                holder = (DetailViewHolder) view.getTag();
            }
            // Every cell is set on each call, so a recycled view never keeps values from an
            // earlier row.
            holder.tvDate.setText(publicRows.date);
            holder.tvName.setText(publicRows.name);
            holder.tvPhone.setText(publicRows.phone);
            holder.tvBookingTime.setText(publicRows.booking_time);
            holder.tvRefuseTime.setText(publicRows.refuse_time);

            return view;
        }

        class DetailViewHolder {
            TextView tvDate;
            TextView tvName;
            TextView tvPhone;

            TextView tvBookingTime;
            TextView tvRefuseTime;
        }

    }
}

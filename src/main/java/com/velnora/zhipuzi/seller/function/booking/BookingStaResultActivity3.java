/*
 * Shows the booking detail list for one shop on one date. initData reads the date, shop id and
 * shop name from the launching intent. initView binds the views, puts an adapter over the shared
 * rows list and calls loadStatistics, which shows a loading dialog and posts date and shop_id with
 * request flag 1. The callback parses a flag-1 response into PublicFormatBean, reveals the body
 * and refills rows in place. Its other paths only dismiss the dialog, except onRetry, which also
 * opens the login screen. date and shopId must be set before loadStatistics runs.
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

public class BookingStaResultActivity3 extends StatcisAbsCommonActivity {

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

    private BookingRowAdapter adapter;
    private List<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private String date;
    private String shopId;
    private String shopName;

    private MessageDialog progressDialog;

    /**
     * Shared handler for this screen's single request type; it dismisses the loading dialog on
     * each outcome so the spinner never outlives a reply.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        private Gson gson;
        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            // Gson is created lazily on the first reply and reused for later ones.
            if (gson == null) {
                gson = new Gson();
            }
            // Only flag 1 is ever sent from this screen, so other flags fall through untouched.
            if (flag == 1) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);
                // The body layout starts hidden and is revealed only once data has arrived.
                ll_body.setVisibility(View.VISIBLE);


                // Clearing and refilling the same list instance matters: the adapter holds this
                // exact list, so assigning a new list to the field would leave the adapter showing
                // stale rows.
                rows.clear();
                rows.addAll(bean.data.infolists);

                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int flag, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int flag) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // onRetry is treated as needing a fresh login; finishing afterwards keeps Back from
            // returning to this screen.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onObjectFailure(Object object, int flag, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    private void loadStatistics() {

        // A new dialog is built per request and stored in the field the callback dismisses.
        progressDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        progressDialog.show();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("date", date);
        mapParams.put("shop_id", shopId);

        HashMap<String, String> map = GetRequest.getCommonRequestParams(mapParams);
        // Flag 1 is echoed back to requestCallback, which selects the parsing branch in
        // onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.statisticsInfo, requestCallback, 1, this);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_booking_sta_detail);
        // The binding is kept in the inherited unbinder field so the bound views can be released
        // later.
        unbinder = ButterKnife.bind(this);

        mToolbar.setTitleText("预订详情");

        // The adapter gets the same rows list the callback refills.
        adapter = new BookingRowAdapter(rows);
        listView.setAdapter(adapter);

        tv_shop_name.setText(shopName);

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Loading starts only after the adapter exists, because the callback calls
        // notifyDataSetChanged on it.
        loadStatistics();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Renders one booking per list row: date, name, phone and booking time in four text columns.
     */
    private class BookingRowAdapter extends BaseListAdapter {

        private List<PublicFormatBean.PublicRows> rows;

        public BookingRowAdapter(List<PublicFormatBean.PublicRows> mList) {
            super(mList);
            rows = mList;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PublicFormatBean.PublicRows row = rows.get(i);
            ViewHolder viewHolder;
            // Standard holder pattern: a row layout is inflated only when no recycled view is
            // offered, and its four TextViews are cached in the tag for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_book, null);

                viewHolder.tvFour = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.tvTwo = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Column order: tv_one shows the date, tv_two the name, tv_three the phone and tv_four
            // the booking time.
            viewHolder.tvOne.setText(row.date);
            viewHolder.tvTwo.setText(row.name);
            viewHolder.tvThree.setText(row.phone);
            viewHolder.tvFour.setText(row.booking_time);
            return convertView;
        }

        class ViewHolder {
            TextView tvOne;
            TextView tvTwo;
            TextView tvThree;
            TextView tvFour;
        }
    }
}

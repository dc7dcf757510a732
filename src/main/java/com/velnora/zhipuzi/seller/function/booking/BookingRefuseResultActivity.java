/*
 * Shows a per-day count of refused bookings for one shop over a time range, followed by a total
 * row, and opens a per-day detail screen from each day row. initData reads the range, shop id and
 * shop name from the launching intent. initView builds the toolbar, headings and list, shows the
 * range and calls loadData, which posts the range and shop id with request tag 18. The callback
 * rebuilds rowsList, which the adapter shares by reference, and refreshes the list. The toolbar's
 * calendar menu replaces the range with one chosen day and reloads.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.content.Intent;
import android.text.TextUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BookingRefuseResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_one)
    TextView tv_one;

    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    private MessageDialog loadingDialog;
    /**
     * Pattern for the header display only. startTime and endTime must be in yyyy-MM-dd HH:mm:ss
     * form so that initView can parse them.
     */
    private String dateFormat = "yyyy年MM月dd日";
    /**
     * The same list object is handed to ResultAdapter, so the callback must change it in place
     * with clear and addAll rather than assign a new list. Assigning a new list would leave the
     * adapter showing the old rows.
     */
    private List<PublicFormatBean.PublicRows> rowsList = new ArrayList<>();
    private ResultAdapter adapter;
    /**
     * Sent as start_time and stop_time; set from the intent and overwritten when the user picks a
     * day in the calendar.
     */
    private String startTime;
    private String endTime;
    /**
     * shopId goes into every request; shopName is only displayed and forwarded to the detail
     * screen.
     */
    private String shopId;
    private String shopName;

    @Override
    public void initData() {
        // A missing extra leaves its field null. initView and loadData read these fields, so they
        // must be filled before initView runs.
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_statics_fin_mark_active);
        // Binding must come after setContentView, because ButterKnife looks up the ids in the
        // layout that setContentView has just inflated.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("拒绝预订统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_one.setText("时间");
        tv_two.setText("拒绝预订人数");
        tv_three.setText("操作");
        tv_shop_name.setText(shopName);
        adapter = new ResultAdapter(rowsList);
        listView.setAdapter(adapter);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The result array from showCalendarPopup is read as year, month and day strings,
                // in that order.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] data) {
                        tv_statis_time.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");
                        // A pick narrows the range to one whole day. For parts Y, M, D the bounds
                        // become Y-M-D 00:00:00 and Y-M-D 23:59:59, and the header shows Y年M月D日.
                        startTime = data[0] + "-" + data[1] + "-" + data[2] + " 00:00:00";
                        endTime = data[0] + "-" + data[1] + "-" + data[2] + " 23:59:59";
                        loadData();
                    }
                });

            }
        });


        // The intent's bounds are parsed only to reformat them for the header. On a ParseException
        // the header keeps its previous text and loading still goes ahead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.CANADA);
            tv_statis_time.setText(df.format(date1) + " - " + df.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadData();
    }

    private void loadData() {
        // A new loading dialog is created on each call, and every callback path dismisses the
        // dialog that loadingDialog holds at that moment.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("start_time", startTime);
        map.put("stop_time", endTime);
        map.put("shop_id", shopId);
        HashMap<String, String> paramMap = GetRequest.getCommonRequestParams(map);
        // The request map passes through GetRequest.getCommonRequestParams before it is sent. Tag
        // 18 is the value onJsonResponse checks before it parses the response.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramMap, HttpUrl.refuseStatistics, callback, 18, this);
    }

    private HttpCallback callback = new HttpCallback() {
        // Created lazily on the first JSON response and reused after that.
        Gson gson;

        @Override
        public void onFailure(Call call, int requestTag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On failure the list is emptied, so rows from an earlier range are not shown under a
            // header that may already name a new day.
            rowsList.clear();
            adapter.notifyDataSetChanged();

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
            if (requestTag == 18) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // data.lists holds the day rows and data.day_refuse_num holds the total. The
                // adapter gives a detail link only to rows whose id is non-empty.
                PublicFormatBean retBody = gson.fromJson(json.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                rowsList.clear();
                rowsList.addAll(retBody.data.lists);
                // total row; the empty id marks it as having no detail link
                PublicFormatBean.PublicRows publicRows = new PublicFormatBean().new PublicRows();
                // The total row puts its label in date and the server's total in day_refuse_num,
                // so the adapter draws it in the same first two columns as a day row.
                publicRows.date = "总计";
                publicRows.day_refuse_num = retBody.data.day_refuse_num;
                publicRows.id = "";
                rowsList.add(publicRows);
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
     * Draws each row as three cells: the date, the refused count, and a detail link that only rows
     * with a non-empty id get.
     */
    private class ResultAdapter extends BaseListAdapter {
        private List<PublicFormatBean.PublicRows> rows;

        public ResultAdapter(List<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PublicFormatBean.PublicRows publicRows = rows.get(i);
            ResultViewHolder holder;
            // A new row view and holder are built only when the ListView offers no view to
            // recycle; otherwise the holder stored in the view's tag is reused.
            if (view == null) {
                holder = new ResultViewHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_active, null);
                holder.tvShopName = view.findViewById(R.id.tv_shop_name);
                holder.tvCoupon = view.findViewById(R.id.tv_coupon);
                holder.tvGoods = view.findViewById(R.id.tv_goods);
                view.setTag(holder);
            } else {
                holder = (ResultViewHolder) view.getTag();
            }
            holder.tvShopName.setText(publicRows.date);
            holder.tvCoupon.setText(publicRows.day_refuse_num);

            // Recycled views can carry an earlier row's text and listener, so both branches reset
            // the link. Without the null listener, a total row that reuses a day row's view would
            // still open that day's details.
            if (TextUtils.isEmpty(publicRows.id)) {
                holder.tvGoods.setText("");
                holder.tvGoods.setOnClickListener(null);
            } else {
                holder.tvGoods.setText("查看详情");
                holder.tvGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击进入详情
                        Intent intent = new Intent(BaseActivity.getCurrentActivity(), BookingRefuseResultActivity2.class);
                        // The detail screen gets this row's date and shop_id (not this screen's
                        // shopId field), plus this screen's shopName for its header.
                        intent.putExtra("date", publicRows.date);
                        intent.putExtra("shop_id", publicRows.shop_id);
                        intent.putExtra("shop_name", shopName);
                        startActivity(intent);

                    }
                });
            }

            return view;
        }

        class ResultViewHolder {
            TextView tvShopName;
            TextView tvCoupon;
            TextView tvGoods;
        }

    }
}

/*
 * Shows, for a date range, how many of each goods coupon were sent, as a two-column list. initData
 * takes the start and end times from the launching intent, using the start for both if no end is
 * given, and requests the figures. initView formats the range into the header and creates the
 * adapter over the shared coupons list. The toolbar's calendar icon opens a popup in which picking
 * a day replaces the range with that whole day and reloads. Every reply comes through callback,
 * which refills coupons in place and refreshes the adapter.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicCouponSearchResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.KCalendar;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GFafangResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Created in initView and used by the failure and success branches of callback, so no reply
     * may arrive before initView has run.
     */
    private CouponAdapter couponAdapter;
    private PopupWindow calendarPopup;
    /**
     * Sent as begindate and enddate. They hold either the intent values or, after a calendar pick,
     * the picked day with 00:00:00 and 23:59:59 appended.
     */
    private String startTime, endTime;
    /**
     * Last day picked in the calendar, in yyyy-MM-dd form. It is null until the first pick and is
     * used to reopen the popup on that month with that day marked.
     */
    private String selectedDate = null;
    private ArrayList<PublicCouponSearchResponse.CouponResult> coupons = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<String, String>();
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int tag, Exception e) {
            // A failed request empties the list rather than leaving earlier figures on screen.
            coupons.clear();
            couponAdapter.notifyDataSetChanged();
        }

        @Override
        public void onJsonSuccess(JSONObject response, int tag) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {
            switch (tag) {
                case 1:
                    PublicCouponSearchResponse searchResponse = new Gson().fromJson(response.toString(), PublicCouponSearchResponse.class);
                    // The body is shown only once a reply has been parsed, and the list is
                    // refilled in place so the adapter keeps the same backing list.
                    ll_body.setVisibility(View.VISIBLE);
                    coupons.clear();
                    coupons.addAll(searchResponse.data.lists);
                    couponAdapter.notifyDataSetChanged();
                    break;

            }
        }

        @Override
        public void onRetry(int tag) {

        }

        @Override
        public void onObjectFailure(Object object, int tag, Exception e) {

        }
    };

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // With no end time, the range collapses to the start day, which also makes the header
            // show a single date.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            loadStatistics();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品券发放统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup();
            }
        });
        tv_left.setText("商品券名称");
        tv_right.setText("发放张数");
        mTvShopName.setVisibility(View.GONE);
        String start_year = null;
        String start_month = null;
        String start_day = null;
        String end_year = null;
        String end_month = null;
        String end_day = null;
        // Reads startTime and endTime, so initData must already have copied them from the intent.
        // The date part is taken before any space and split on "-": both "yyyy-MM-dd HH:mm:ss" and
        // "yyyy-MM-dd" yield year, month and day as parts 0 to 2.
        if (!TextUtils.isEmpty(startTime)) {
            if (startTime.contains(" ")) {
                start_year = startTime.split(" ")[0].split("-")[0];
                start_month = startTime.split(" ")[0].split("-")[1];
                start_day = startTime.split(" ")[0].split("-")[2];
            } else {
                start_year = startTime.split("-")[0];
                start_month = startTime.split("-")[1];
                start_day = startTime.split("-")[2];
            }
        }
        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.contains(" ")) {
                end_year = endTime.split(" ")[0].split("-")[0];
                end_month = endTime.split(" ")[0].split("-")[1];
                end_day = endTime.split(" ")[0].split("-")[2];
            } else {
                end_year = endTime.split("-")[0];
                end_month = endTime.split("-")[1];
                end_day = endTime.split("-")[2];
            }
        }
        // Equal start and end show one date; otherwise the two dates are joined with a dash.
        if (startTime.equals(endTime)) {
            tv_statis_time.setText(start_year + "年" + start_month + "月" + start_day + "日");
        } else {
            tv_statis_time.setText(start_year + "年" + start_month + "月" + start_day + "日—" + end_year + "年" + end_month + "月" + end_day + "日");
        }
        couponAdapter = new CouponAdapter(coupons);
        mLvList.setAdapter(couponAdapter);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds a fresh popup each time it opens and sets the calendar to the last picked month, if
     * there is one. A tap on a day of the shown month ends the popup.
     */
    private void showCalendarPopup() {
        View mView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView month = (TextView) mView.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) mView.findViewById(R.id.popupwindow_calendar);
        month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (selectedDate != null) {
            // The year is the text before the first "-", and the month is the text between the
            // first and last "-".
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month1 = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            month.setText(year + "年" + month1 + "月");
            calendar.showCalendar(year, month1);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The grid also shows days of neighbouring months, and tapping one of those turns
                // the page instead of selecting it. Shown month 5 with tapped month 4 gives 5 - 4
                // = 1, so lastMonth; shown 1 with tapped 12 gives 1 - 12 = -11, also lastMonth.
                // Shown 12 with tapped 1 fails the first test (12 - 1 = 11) but gives 1 - 12 = -11
                // in the second, so nextMonth.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // A tap on a day of the shown month clears earlier marks and marks that day.
                    // It then replaces the range with that whole day, reloads and closes the
                    // popup.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;
                    String year = selectedDate.split("-")[0];
                    String month1 = selectedDate.split("-")[1];
                    String day = selectedDate.split("-")[2];
                    tv_statis_time.setText(year + "年" + month1 + "月" + day + "日");
                    // Widens the picked day to cover it in full, from 00:00:00 to 23:59:59.
                    startTime = selectedDate + " 00:00:00";
                    endTime = selectedDate + " 23:59:59";
                    loadStatistics();
                    calendarPopup.dismiss();

                }
            }
        });
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month1) {
                // Keeps the month title in step when the page changes through the arrows or
                // through a tap on a neighbouring month's day.
                month.setText(year + "年" + month1 + "月");
            }
        });
        RelativeLayout last = (RelativeLayout) mView
                .findViewById(R.id.popupwindow_calendar_last_month);
        last.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });


        RelativeLayout next = (RelativeLayout) mView
                .findViewById(R.id.popupwindow_calendar_next_month);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.nextMonth();

            }
        });
        // The last constructor argument makes the popup focusable, and together with outside
        // touches this lets a tap outside close it; it opens below the toolbar.
        calendarPopup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Posts the current startTime and endTime plus the common request fields; the reply comes back
     * in callback with tag 1.
     */
    private void loadStatistics() {
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("begindate", startTime);
        parmas.put("enddate", endTime);
        requestParams.putAll(parmas);
        HashMap<String, String> realParams = GetRequest.getCommonRequestParams(parmas);
        OkhttpUtils.getInstance().excuteOnUiThread(10, realParams, HttpUrl.couponsfafang, callback, 1, this);
    }

    /**
     * Two-column rows for the statistics list, showing coupon name and number sent, with row views
     * recycled through CouponViewHolder.
     */
    private class CouponAdapter extends BaseListAdapter {
        private ArrayList<PublicCouponSearchResponse.CouponResult> coupons;
        public CouponAdapter(ArrayList<PublicCouponSearchResponse.CouponResult> mDatas) {
            super(mDatas);
            this.coupons = mDatas;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            com.velnora.zhipuzi.seller.bean.PublicCouponSearchResponse.CouponResult coupon = coupons.get(i);
            CouponViewHolder holder;
            if (view == null) {
                view = View.inflate(GFafangResultActivity.this, R.layout.item_two, null);
                holder = new CouponViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tv_one);
                holder.countView = (TextView) view.findViewById(R.id.tv_two);
                view.setTag(holder);
            } else {
                holder = (CouponViewHolder) view.getTag();
            }
            holder.nameView.setText(coupon.goods_coupon_name);
            holder.countView.setText(coupon.send_num);

            return view;
        }

        class CouponViewHolder {
            TextView nameView;
            TextView countView;
        }
    }
}

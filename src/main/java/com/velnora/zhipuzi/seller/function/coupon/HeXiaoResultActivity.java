/*
 * Shows, for one time range, a list of coupons with how many were issued and how many were
 * redeemed. initData takes the range from the launching Intent and requests the figures. initView
 * builds the date label and the ListView adapter over couponResults, and its label parsing needs
 * startTime already set by initData. Replies land in requestCallback, which refills couponResults
 * in place and notifies the adapter, so the adapter must exist before a reply arrives. The
 * toolbar's calendar icon opens a popup where picking one day replaces the range with that whole
 * day and fetches again.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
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

/**
 * 优惠券核销统计列表
 */

public class HeXiaoResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.tv_two)
    TextView tv_two;
    /**
     * Range bounds sent as begindate and enddate; a calendar pick rewrites both to the picked day,
     * with 00:00:00 and 23:59:59 appended.
     */
    private String startTime;
    private String endTime;
    private HeXiaoResultAdapter adapter;
    private SharedPreferences sharedPreferences;
    /**
     * A new popup is created on every toolbar menu click; the date listener dismisses whichever
     * one was created last.
     */
    private PopupWindow calendarPopup;
    /**
     * Last day picked in the popup, as the calendar's '-'-separated year-month-day text. It is
     * kept across popup openings, so a reopened calendar jumps to that month with the day
     * highlighted. It is null until the first pick.
     */
    private String selectedDate = null;
    /**
     * The adapter is built over this same list instance, so updates must clear and refill it
     * rather than assign a new list, or the ListView would keep showing the old rows.
     */
    private ArrayList<PublicCouponSearchResponse.CouponResult> couponResults = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Only flag 1 replies, the flag requestStatistics sends, are handled; the retry and
     * object-failure callbacks do nothing.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject data, int flag) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int flag) {
            if (flag == 1) {
                // Gson maps the whole JSON onto PublicCouponSearchResponse, and data.lists becomes
                // the full new set of rows, replacing any earlier result.
                PublicCouponSearchResponse response = new com.google.gson.Gson().fromJson(json.toString(), PublicCouponSearchResponse.class);
                couponResults.clear();
                couponResults.addAll(response.data.lists);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Call httpCall, int code, Exception e) {
            // Empties the table on failure, so rows from the previously requested range are not
            // shown under a newer date label.
            couponResults.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRetry(int flag) {

        }

        @Override
        public void onObjectFailure(Object data, int flag, Exception e) {

        }
    };

    private void showCalendarPopup() {
        // Inflated fresh on each opening, so the calendar starts on KCalendar's own current month
        // unless a day was picked before.
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        TextView calendarTime = (TextView) layout.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) layout.findViewById(R.id.popupwindow_calendar);
        final TextView monthView = calendarTime;
        monthView.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (selectedDate != null) {
            // Year is the text before the first '-', and month is the text between the first and
            // last '-'. For "Y-3-D" style input, month becomes 3 and the calendar is moved to that
            // month.
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            monthView.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate,
                    R.drawable.calendar_date_focused);//标记号码
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            // Clicks can report days of the neighbouring months. Those only flip the page; only a
            // day of the shown month becomes a selection.
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // A difference of 1, or -11 across a year boundary, means the clicked day lies in
                // the previous month. With shown month 1 and clicked month 12, 1 - 12 = -11, so
                // the page goes back.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Clears the old highlight before marking the new day, so only one day stays
                    // highlighted.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat,
                            R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date
                    String dateStr = selectedDate;
                    String[] timeStr = dateStr.split("-");
                    String year = timeStr[0];
                    String month1 = timeStr[1];
                    String day = timeStr[2];

                    tv_statis_time.setText(year + "年" + month1 + "月" + day + "日");
                    // A pick always narrows the range to one whole day, whatever range the screen
                    // was opened with.
                    startTime = dateStr + " 00:00:00";
                    endTime = dateStr + " 23:59:59";
                    // Emptied before the request so the old range's rows don't linger while the
                    // new reply is pending.
                    couponResults.clear();
                    adapter.notifyDataSetChanged();
                    requestStatistics();
                    calendarPopup.dismiss();
                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            // Keeps the month title in step when the page changes through the arrows or a
            // neighbouring-month click.
            public void onCalendarDateChanged(int year, int month) {
                monthView.setText(year + "年" + month + "月");
            }
        });
        RelativeLayout lastMonth = (RelativeLayout) layout.findViewById(R.id.popupwindow_calendar_last_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        RelativeLayout nextMonth = (RelativeLayout) layout.findViewById(R.id.popupwindow_calendar_next_month);

        nextMonth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        // The popup spans the full width, and its height fits the calendar; showAsDropDown then
        // anchors it under the toolbar.
        calendarPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Sends the current startTime and endTime, wrapped by GetRequest's common parameters, to the
     * statistics URL. Results come back only through requestCallback, where flag 1 selects the
     * handling.
     */
    private void requestStatistics() {
        Map<String, String> params = new HashMap<>();
        params.put("begindate", startTime);
        params.put("enddate", endTime);
        requestParams.putAll(params);
        HashMap<String, String> pubParamsMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, pubParamsMap, HttpUrl.cancelstatistics, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        //获取传入的参数
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // A missing end falls back to the start, which makes the two bounds equal, so initView
            // shows a single-date label.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            //请求优惠券统计列表
            requestStatistics();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_three_sta);
        // Must follow setContentView so ButterKnife can find the bound views in the inflated
        // layout.
        ButterKnife.bind(this);

        mToolbar.setTitleText("优惠券核销统计");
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
        // The shared three-column header gets its titles here: coupon name, issued count, redeemed
        // count.
        tv_one.setText("优惠券名称");
        tv_two.setText("发放张数");
        tv_three.setText("核销张数");

        mTvShopName.setVisibility(View.GONE);

        String year = null;
        String month = null;
        String day = null;
        // Accepts either "yyyy-MM-dd HH:mm:ss" or a bare "yyyy-MM-dd". Only the part before the
        // space is split on '-', so a date part Y-M-D yields year Y, month M, day D.
        if (!TextUtils.isEmpty(startTime)) {
            if (startTime.contains(" ")) {
                year = startTime.split(" ")[0].split("-")[0];
                month = startTime.split(" ")[0].split("-")[1];
                day = startTime.split(" ")[0].split("-")[2];
            } else {
                year = startTime.split("-")[0];
                month = startTime.split("-")[1];
                day = startTime.split("-")[2];
            }
        }

        String endYear = null;
        String endMonth = null;
        String endDay = null;
        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.contains(" ")) {
                endYear = endTime.split(" ")[0].split("-")[0];
                endMonth = endTime.split(" ")[0].split("-")[1];
                endDay = endTime.split(" ")[0].split("-")[2];
            } else {
                endYear = endTime.split("-")[0];
                endMonth = endTime.split("-")[1];
                endDay = endTime.split("-")[2];
            }

        }

        // Equal bounds show one date; otherwise the label shows start and end dates joined by a
        // dash, with the times dropped.
        if (startTime.equals(endTime)) {
            tv_statis_time.setText(year + "年" + month + "月" + day + "日");
        } else {
            tv_statis_time.setText(year + "年" + month + "月" + day + "日—" + endYear + "年" + endMonth + "月" + endDay + "日");
        }
        // The adapter receives the same couponResults instance that the callback and the calendar
        // pick clear and refill.
        adapter = new HeXiaoResultAdapter(couponResults);
        mLvList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    //适配器

    private class HeXiaoResultAdapter extends BaseListAdapter {
        /**
         * Same list as the activity's couponResults, so refills made there appear on the next
         * notifyDataSetChanged.
         */
        private ArrayList<PublicCouponSearchResponse.CouponResult> coupons;

        public HeXiaoResultAdapter(ArrayList<PublicCouponSearchResponse.CouponResult> coupons) {
            super(coupons);
            this.coupons = coupons;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PublicCouponSearchResponse.CouponResult coupon = coupons.get(position);

            ResultViewHolder viewHolder;

            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row view is first inflated.
            if (convertView == null) {
                convertView = View.inflate(HeXiaoResultActivity.this, R.layout.item_three, null);
                viewHolder = new ResultViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.sendView = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.cancelView = (TextView) convertView.findViewById(R.id.tv_three);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ResultViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(coupon.coupon_name);
            viewHolder.sendView.setText(coupon.send_num);
            viewHolder.cancelView.setText(coupon.cancel_num);
            return convertView;
        }


        /**
         * Caches the three cells of one item_three row: name, issued count, redeemed count.
         */
        class ResultViewHolder{
            TextView nameView;
            TextView sendView;
            TextView cancelView;
        }
    }
}

/*
 * Shows, per coupon, how many were issued and how many were redeemed over a date range, and lets
 * the user re-query a single day from a calendar popup. initData reads the range from the
 * launching intent and requestCouponStats posts it as begindate and enddate. requestCallback
 * parses the JSON reply into the shared coupons list, which CouponAdapter renders in the ListView.
 * Picking a day in showCalendarPopup replaces both bounds with that whole day, updates the
 * caption, sends a new request and closes the popup.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

public class GHeXiaoResultActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    /**
     * The three header cells get this screen's column titles in initView, matching the name,
     * issued and redeemed cells that CouponAdapter fills per row.
     */
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.lv_list)
    ListView mLvList;

    /**
     * Last day picked in the calendar, as the dash-separated year-month-day string KCalendar
     * passes to its click listener. While null, showCalendarPopup opens on the calendar's own
     * default month.
     */
    private String selectedDate = null;
    /**
     * Values from the intent end in ':00' seconds. After a calendar pick the range runs from
     * 00:00:00 to 23:59:59 of that day.
     */
    private String orderStartTime;
    private String orderEndTime;
    /**
     * Rebuilt on every menu click; the day-click listener dismisses whichever popup this field
     * holds.
     */
    private PopupWindow calendarPopup;
    private CouponAdapter couponAdapter;
    /**
     * CouponAdapter holds this same list object, so the callback must clear and refill it in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    private ArrayList<PublicCouponSearchResponse.CouponResult> coupons = new ArrayList<PublicCouponSearchResponse.CouponResult>();
    /**
     * Each request overwrites the same two keys, so this map holds only the latest range.
     */
    private Map<String, String> requestParams = new HashMap<>();



    @Override
    public void initView() {
        setContentView(R.layout.activity_public_three_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品券核销统计");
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

        // The header row gets this screen's column titles: coupon name, issued count and redeemed
        // count.
        tv_one.setText("商品券名称");
        tv_two.setText("发放张数");
        tv_three.setText("核销张数");

        mTvShopName.setVisibility(View.GONE);

        //显示统计日期
        String orderStartYear = null, orderStartMonth = null, orderStartDay = null;
        String orderEndYear = null, orderEndMonth = null, orderEndDay = null;

        // A bound may be a date alone or a date followed by a time after a space. Only the part
        // before the space is split on '-', so a value shaped yyyy-MM-dd HH:mm:ss yields year,
        // month and day, and the time is dropped.
        if (!TextUtils.isEmpty(orderStartTime)) {
            if (orderStartTime.contains(" ")) {
                orderStartYear = orderStartTime.split(" ")[0].split("-")[0];
                orderStartMonth = orderStartTime.split(" ")[0].split("-")[1];
                orderStartDay = orderStartTime.split(" ")[0].split("-")[2];
            } else {
                orderStartYear = orderStartTime.split("-")[0];
                orderStartMonth = orderStartTime.split("-")[1];
                orderStartDay = orderStartTime.split("-")[2];
            }
        }

        if (!TextUtils.isEmpty(orderEndTime)) {
            if (orderEndTime.contains(" ")) {
                orderEndYear = orderEndTime.split(" ")[0].split("-")[0];
                orderEndMonth = orderEndTime.split(" ")[0].split("-")[1];
                orderEndDay = orderEndTime.split(" ")[0].split("-")[2];
            } else {
                orderEndYear = orderEndTime.split("-")[0];
                orderEndMonth = orderEndTime.split("-")[1];
                orderEndDay = orderEndTime.split("-")[2];
            }
        }

        // Equal bounds show one day; otherwise start and end are joined by a dash. initData copies
        // the start into a missing end, which leads to the first branch.
        if (orderStartTime.equals(orderEndTime)) {
            tv_statis_time.setText(orderStartYear + "年" + orderStartMonth + "月" + orderStartDay + "日");
        } else {
            tv_statis_time.setText(orderStartYear + "年" + orderStartMonth + "月" + orderStartDay + "日—" + orderEndYear + "年" + orderEndMonth + "月" + orderEndDay + "日");
        }

        couponAdapter = new CouponAdapter(coupons);
        mLvList.setAdapter(couponAdapter);


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderStartTime = intent.getStringExtra("order_start_time");
            orderEndTime = intent.getStringExtra("order_end_time");
            // A missing end extra makes the query start and end at the start value.
            if (TextUtils.isEmpty(orderEndTime)) {
                orderEndTime = orderStartTime;
            }
            requestCouponStats();
        }
    }
        //发送数据
        private void requestCouponStats() {
            // The current bounds become begindate and enddate. They are merged into requestParams,
            // then passed through GetRequest.getCommonRequestParams to build the map that is sent
            // to HttpUrl.couponshexiao.
            Map<String,String> params = new HashMap<>();
            params.put("begindate", orderStartTime);
            params.put("enddate", orderEndTime);

            requestParams.putAll(params);
            HashMap<String, String> myparams = GetRequest.getCommonRequestParams(params);
            // Request code 1 is the value requestCallback switches on; any other code would leave
            // the reply unhandled.
            OkhttpUtils.getInstance().excuteOnUiThread(10, myparams, HttpUrl.couponshexiao, requestCallback, 1,this);
            }

    private HttpCallback requestCallback = new HttpCallback() {

                @Override
                public void onJsonResponse(JSONObject jo, int requestCode) {
                    // For code 1 the reply's data.lists replaces the current rows in place, then
                    // the adapter is told to redraw.
                    switch (requestCode) {
                        case 1:
                            PublicCouponSearchResponse vipGrowRuleResponse = new com.google.gson.Gson().fromJson(jo.toString(), PublicCouponSearchResponse.class);
                            coupons.clear();
                            coupons.addAll(vipGrowRuleResponse.data.lists);
                            couponAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                // A failed connection clears the rows, so no rows from an older range stay on
                // screen.
                @Override
                public void onJsonSuccess(JSONObject jo, int requestCode) {

                }

                @Override
                public void onFailure(Call httpCall, int requestCode, Exception e) {
                    coupons.clear();
                    couponAdapter.notifyDataSetChanged();
                }

                @Override
                public void onRetry(int requestCode) {

                }

                @Override
                public void onObjectFailure(Object response, int requestCode, Exception e) {

                }
            };
    /**
     * Inflates a fresh calendar view on each call. If a day was picked before, the title and the
     * calendar jump to that day's month and the day is highlighted.
     */
    private void showCalendarPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);

        final TextView calendarMonth = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);

        calendarMonth.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (selectedDate != null) {
            // The year is the text before the first '-', and the month is the text between the
            // first and last '-'.
            int selectYear = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int selectMonth = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            //更新标题日期
            calendarMonth.setText(selectYear + "年" + selectMonth + "月");
            calendar.showCalendar(selectYear, selectMonth);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {//点击日历
                // A tap whose month is one away from the shown month pages the calendar instead of
                // selecting the day. With month 5 shown, a tap in month 4 gives 5-4=1 and pages
                // back. With month 1 shown, a tap in month 12 gives 1-12=-11 and also pages back,
                // across the year. The mirrored check pages forward; for example, with 12 shown
                // and 1 tapped, 1-12=-11.
                int currentMonth = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                if (calendar.getCalendarMonth() - currentMonth == 1 //跨年跳转
                        || calendar.getCalendarMonth() - currentMonth == -11) {
                    calendar.lastMonth();

                } else if (currentMonth - calendar.getCalendarMonth() == 1 //跨年跳转
                        || currentMonth - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Only the tapped day stays highlighted, and it is saved so the next popup
                    // reopens on it.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date
                    String date = selectedDate;
                    String data[] = date.split("-");
                    String currentYear = data[0];
                    String currentMonth1 = data[1];
                    String currentDay = data[2];

                    tv_statis_time.setText(currentYear + "年" + currentMonth1 + "月" + currentDay + "日");

                    //获取按天查询参数
                    orderStartTime = date + " 00:00:00";
                    orderEndTime = date + " 23:59:59";

                    requestCouponStats();

                    // By the time a day is tapped, the field holds the popup built in this same
                    // call.
                    calendarPopup.dismiss();

                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {//日历滑动
                calendarMonth.setText(year + "年" + month + "月");

            }
        });

        RelativeLayout lastMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
        RelativeLayout nextMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
        calendarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_popwindow_background);
        calendarPopup.setBackgroundDrawable(drawable);
        calendarPopup.showAsDropDown(mToolbar);

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Renders one row per coupon with its name, issued count and redeemed count, reading from the
     * list shared with the activity.
     */
    private class CouponAdapter extends BaseListAdapter{
        private ArrayList<PublicCouponSearchResponse.CouponResult> coupons;

        public CouponAdapter(ArrayList<PublicCouponSearchResponse.CouponResult> coupons) {
            super(coupons);
            this.coupons = coupons;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PublicCouponSearchResponse.CouponResult coupon = coupons.get(position);
            // A row view is inflated only when no recycled view is offered. Recycled rows carry
            // their ViewHolder in the tag, which skips the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(GHeXiaoResultActivity.this, R.layout.item_three, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_one);
                holder.sendNumText = (TextView) convertView.findViewById(R.id.tv_two);
                holder.cancelNumText = (TextView) convertView.findViewById(R.id.tv_three);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.nameText.setText(coupon.goods_coupon_name);
            holder.sendNumText.setText(coupon.send_num);
            holder.cancelNumText.setText(coupon.cancel_num);
            return convertView;

        }
        class ViewHolder {
            TextView nameText;
            TextView sendNumText;
            TextView cancelNumText;
        }

    }




}

/*
 * Lists coupon rows for a query window and lets the user re-query a single day from a calendar
 * popup. Each row shows goods_coupon_name, send_num and notuse_num. The window arrives as intent
 * extras in initData, which sends the first request. initView formats the same window into the
 * heading and attaches the adapter over the shared coupons list. Every request goes through
 * requestCouponList with callback tag 1. The callback replaces the contents of coupons in place
 * and notifies the adapter, so the list and the adapter must keep referring to the same ArrayList.
 * Picking a day in the popup overwrites the window with that whole day and requests again.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.content.Intent;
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

public class GNoUseResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.lv_list)
    ListView mLvList;
    /**
     * Created in initView. The callback and the calendar handler both call notifyDataSetChanged on
     * it, so they depend on initView having run.
     */
    private CouponAdapter adapter;
    /**
     * Rebuilt on every toolbar menu tap. The calendar click handler dismisses whichever instance
     * was built most recently.
     */
    private PopupWindow calendarPopup;
    /**
     * The last day picked in the popup, in the calendar's "-"-separated year, month, day form. It
     * stays null until a day is picked; in that case the popup opens on the calendar's own month.
     */
    private String selectedDate = null;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_one)
    TextView tv_one;
    /**
     * startTime and endTime are sent as begindate and enddate. From the form screen they carry
     * seconds, as in "yyyy-MM-dd HH:mm:ss". After a calendar pick they span the whole chosen day.
     */
    private String startTime;
    private String endTime;
    /**
     * Shared with CouponAdapter by reference. It is cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<PublicCouponSearchResponse.CouponResult> coupons = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<String, String>();
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int id, Exception failReason) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonResponse, int id) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonResponse, int tag) {
            // Tag 1 is the id that requestCouponList passes, so only that request's body is parsed
            // here.
            switch (tag) {
                case 1:
                    // Gson maps the whole JSON into PublicCouponSearchResponse. data.lists must be
                    // present, because addAll throws on a null collection.
                    PublicCouponSearchResponse response = new com.google.gson.Gson().fromJson(jsonResponse.toString(), PublicCouponSearchResponse.class);
                    coupons.clear();
                    coupons.addAll(response.data.lists);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onFailure(Call request, int id, Exception failReason) {
            // On failure the list is emptied rather than left showing rows from an earlier window.
            coupons.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRetry(int requestCode) {

        }

    };

    @Override
    public void onClick(View view) {
    }

    private void showCalendarPopup() {
        // 初始化日历控件
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView tv_month = (TextView) popupView
                .findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) popupView
                .findViewById(R.id.popupwindow_calendar);
        // The heading starts at the calendar's current year and month, and is replaced below if a
        // day was already picked.
        tv_month.setText(calendar.getCalendarYear() + "年"
                + calendar.getCalendarMonth() + "月");
        // 已选择
        if (selectedDate != null) {
            // The year is the text before the first '-', and the month is the text between the
            // first and last '-'. For parts Y, 7, 15 this gives month 7.
            int year = Integer.parseInt(selectedDate.substring(0,
                    selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(
                    selectedDate.indexOf("-") + 1,
                    selectedDate.lastIndexOf("-")));

            tv_month.setText(year + "年" + month + "月");

            // Reopening the popup jumps to the month of the previous pick and highlights that day
            // again.
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate,
                    R.drawable.calendar_date_focused);
        }

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // This is the month of the tapped cell, parsed the same way as above. Cells
                // belonging to the neighbouring months can be tapped too.
                int month = Integer.parseInt(dateFormat.substring(
                        dateFormat.indexOf("-") + 1,
                        dateFormat.lastIndexOf("-")));

                // A cell one month before the shown month pages back. This includes December while
                // January is shown, since 1 - 12 = -11. A cell one month after pages forward,
                // including January while December is shown. Only a day in the shown month is
                // actually selected.
                if (calendar.getCalendarMonth() - month == 1
                        || calendar.getCalendarMonth() - month == -11) {
                    // 显示上个月
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1
                        || month - calendar.getCalendarMonth() == -11) {
                    //显示下个月
                    calendar.nextMonth();

                } else {

                    //显示选择颜色，当前月和点击月一致
                    calendar.removeAllBgColor();
                    // All highlights are cleared first, so only one day is ever marked.
                    calendar.setCalendarDayBgColor(dateFormat,
                            R.drawable.calendar_date_focused);
                    // Remembered so the next popup opens on this day.
                    selectedDate = dateFormat;
                    String date = selectedDate;
                    String year = date.split("-")[0];
                    String month1 = date.split("-")[1];
                    String day = date.split("-")[2];
                    tv_statis_time.setText(year + "年" + month1 + "月" + day + "日");

                    //设置时间为全天
                    startTime = date + " 00:00:00";
                    // The query now covers the whole chosen day, from 00:00:00 to 23:59:59,
                    // replacing whatever range the screen was opened with.
                    endTime = date + " 23:59:59";
                    coupons.clear();
                    adapter.notifyDataSetChanged();
                    // The old rows were cleared just before this, so the list stays empty while
                    // the asynchronous request is pending.
                    requestCouponList();
                    // Dismissed right after the request is sent, whatever the request's outcome.
                    calendarPopup.dismiss();
                }

            }
        });
        // Keeps the month heading in step when paging happens through the arrows or through taps
        // on neighbouring-month cells.
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                tv_month.setText(year + "年" + month + "月");
            }
        });

        RelativeLayout rl_tv_month_last = (RelativeLayout) popupView
                .findViewById(R.id.popupwindow_calendar_last_month);
        rl_tv_month_last.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        //跳转下一月
        RelativeLayout rl_tv_month_next = (RelativeLayout) popupView
                .findViewById(R.id.popupwindow_calendar_next_month);
        rl_tv_month_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        calendarPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        // The background drawable set next, together with outside touch, lets a tap outside the
        // popup close it.
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        //显示. 也可以自行设置位置
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Only begindate and enddate are supplied. GetRequest.getCommonRequestParams builds the map
     * that is actually sent. The result arrives later in requestCallback under tag 1.
     */
    private void requestCouponList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("begindate", startTime);
        params.put("enddate", endTime);
        requestParams.putAll(params);
        HashMap<String, String> param = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.couponsnotuse, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // A missing or empty end time falls back to the start time, so the heading below shows
            // a single date.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            // The first request is sent only when the activity has an intent.
            requestCouponList();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_nouse_result);
        ButterKnife.bind(this);

        tv_one.setText("商品券名称");
        mToolbar.setTitleText("商品券未使用统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup();
            }
        });
        mTvShopName.setVisibility(View.GONE);
        String mStartTime = startTime;
        String start_year = null, start_month = null, start_day = null;
        String end_time = endTime;
        String stop_year = null, stop_month = null, stop_day = null;
        // The date part is the text before any space, split on '-'. Both "Y-M-D HH:mm:ss" and
        // "Y-M-D" yield Y, M and D. An empty value leaves its parts null.
        if (!TextUtils.isEmpty(mStartTime)) {
            if (mStartTime.contains(" ")) {
                start_year = mStartTime.split(" ")[0].split("-")[0];
                start_month = mStartTime.split(" ")[0].split("-")[1];
                start_day = mStartTime.split(" ")[0].split("-")[2];
            } else {
                start_year = mStartTime.split("-")[0];
                start_month = mStartTime.split("-")[1];
                start_day = mStartTime.split("-")[2];
            }
        }
        if (!TextUtils.isEmpty(end_time)) {
            if (end_time.contains(" ")) {
                stop_year = end_time.split(" ")[0].split("-")[0];
                stop_month = end_time.split(" ")[0].split("-")[1];
                stop_day = end_time.split(" ")[0].split("-")[2];
            } else {
                stop_year = end_time.split("-")[0];
                stop_month = end_time.split("-")[1];
                stop_day = end_time.split("-")[2];
            }
        }
        // startTime must be non-null here. Equal strings show one date; otherwise the heading
        // shows start and end joined by a dash.
        if (startTime.equals(endTime)) {//说明只选择了一天
            tv_statis_time.setText(start_year + "年" + start_month + "月" + start_day + "日");
        } else {
            tv_statis_time.setText(start_year + "年" + start_month + "月" + start_day + "日" + "—" + stop_year + "年" + stop_month + "月" + stop_day + "日");
        }
        // The adapter wraps the same list that requestCallback refills.
        adapter = new CouponAdapter(coupons);
        mLvList.setAdapter(adapter);

    }

    /**
     * Recycles row views through a holder stored as the view's tag, so findViewById runs only when
     * a row is first inflated.
     */
    private class CouponAdapter extends BaseListAdapter {
        private ArrayList<PublicCouponSearchResponse.CouponResult> coupons;

        public CouponAdapter(ArrayList<PublicCouponSearchResponse.CouponResult> data) {
            super(data);
            // This is the activity's own list, not a copy, so clearing it in the activity empties
            // the adapter too.
            coupons = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicCouponSearchResponse.CouponResult item = coupons.get(position);
            CouponViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(GNoUseResultActivity.this, R.layout.item_three, null);
                holder = new CouponViewHolder();
                holder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.sendNumView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.unusedNumView = (TextView) convertView.findViewById(R.id.tv_three);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder from when it was first inflated.
                holder = (CouponViewHolder) convertView.getTag();
            }

            holder.goodsNameView.setText(item.goods_coupon_name);
            holder.sendNumView.setText(item.send_num);
            holder.unusedNumView.setText(item.notuse_num);
            return convertView;
        }

        class CouponViewHolder {
            TextView goodsNameView, sendNumView, unusedNumView;
        }

    }

}

/*
 * Shows how many coupons of each kind were issued in a time range. `initData` reads the start and
 * end times from the launching intent and calls `requestStatistics`. The JSON response with
 * request id 1 is parsed with Gson into the shared `coupons` list, and `CouponResultAdapter`
 * renders that list as name and count rows. The toolbar's menu icon opens a calendar popup, and
 * picking a day there replaces the range with that whole day and requests again. `initView` reads
 * `startTime` and `endTime`, so it expects `initData` to have filled them already.
 */
package com.velnora.zhipuzi.seller.function.coupon;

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

public class FafangResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private PopupWindow calendarPopup;
    /**
     * This is the same list instance handed to the adapter in `initView`, so the callback refills
     * it in place and then only needs to call `notifyDataSetChanged`.
     */
    private ArrayList<PublicCouponSearchResponse.CouponResult> coupons = new ArrayList<>();
    private CouponResultAdapter adapter;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Holds the last day picked in the popup, as the calendar's year-month-day string split on
     * "-". It stays null until the first pick; once set, reopening the popup jumps to that month
     * and highlights the day.
     */
    private String selectedDate = null;
    /**
     * These are sent as begindate and enddate. They come from the intent at first, and later from
     * a calendar pick as that day's 00:00:00 and 23:59:59.
     */
    private String startTime, endTime;

    /**
     * Builds a new popup on every menu click. The click listener below only acts on days of the
     * month currently shown, which triggers a request and closes the popup.
     */
    private void showCalendarPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View popupView = inflater.inflate(R.layout.pop_calendar2, null);
        final TextView monthTv = (TextView) popupView.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) popupView.findViewById(R.id.popupwindow_calendar);
        // 初始化日历提示
        String curDate = calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月";
        monthTv.setText(curDate);

        if (selectedDate != null) {
            // The year is the text before the first "-" and the month the text between the first
            // and last "-", so the middle field is read whatever its width.
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            String curDate2 = year + "年" + month + "月";
            monthTv.setText(curDate2);
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Days from the neighbouring months can be clicked in the grid, so the clicked
                // day's month is compared with the shown one. A difference of 1 means the previous
                // month, and -11 covers the year wrap. For example, with month 1 shown and 12
                // clicked, 1 - 12 = -11, so `lastMonth` runs. With 12 shown and 1 clicked, `month`
                // minus shown is 1 - 12 = -11, so `nextMonth` runs.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    // A click on a day of the shown month is a real selection. Old highlights are
                    // cleared so only one day stays marked.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date
                    String year = dateFormat.split("-")[0];
                    String mon = dateFormat.split("-")[1];
                    String day = dateFormat.split("-")[2];
                    tv_statis_time.setText(year + "年" + mon + "月" + day + "日");
                    // Stretching the pick to 00:00:00 through 23:59:59 makes the request cover the
                    // whole chosen day.
                    startTime = dateFormat + " 00:00:00";
                    endTime = dateFormat + " 23:59:59";
                    requestStatistics();
                    // `calendarPopup` is assigned further down in this method, before the popup is
                    // shown, so it is already set by the time a click can reach this line.
                    calendarPopup.dismiss();
                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                String date = year + "年" + month + "月";
                monthTv.setText(date);
            }
        });
        // 上月监听按钮
        RelativeLayout lastMonth = (RelativeLayout) popupView.findViewById(R.id.popupwindow_calendar_last_month);
        // 下月监听按钮
        RelativeLayout nextMonth = (RelativeLayout) popupView.findViewById(R.id.popupwindow_calendar_next_month);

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
        calendarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        // Outside-touchable plus focusable, together with the background drawable set next, lets a
        // tap outside the popup close it.
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Request ids tell the responses apart. Only id 1, the one `requestStatistics` sends, is
     * handled. The other hooks do nothing.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onRetry(int id) {

        }

        @Override
        public void onFailure(Call call, int id, Exception e) {
            // On a failed request the list is emptied, so rows from an earlier range are not left
            // on screen.
            coupons.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object baseResponse, int requestCode, Exception reason) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {

        }



        @Override
        public void onJsonResponse(JSONObject jsonObject, int id) {
            if(id==1){
                // The whole JSON object is re-serialised and mapped by Gson. The body container is
                // made visible on the first successful load, and the rows are then replaced with
                // `response.data.lists`.
                PublicCouponSearchResponse response = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicCouponSearchResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                coupons.clear();
                coupons.addAll(response.data.lists);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Uses the current `startTime` and `endTime` fields, so callers set those first. The two date
     * keys are merged into the common parameters by `GetRequest`, and the call is tagged with id 1
     * for the callback.
     */
    private void requestStatistics() {
        Map<String, String> params = new HashMap<>();
        params.put("begindate",startTime);
        params.put("enddate",endTime);
        requestParams.putAll(params);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.sendstatistics, callback, 1,this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // With no end time the range collapses to the start time. `initView` then sees equal
            // strings and shows a single day.
            if(TextUtils.isEmpty(endTime)){
                endTime =startTime;
            }
            requestStatistics();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠券发放统计");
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
        tv_left.setText("优惠券名称");
        tv_right.setText("发放张数");
        mTvShopName.setVisibility(View.GONE);
        // A value may carry a time after a space; only the part before the space is split on "-".
        // For "yyyy-MM-dd HH:mm:ss" the three fields are year, month and day, and a bare
        // "yyyy-MM-dd" is split directly.
        String startTime_date = null,startTime_month = null,startTime_year = null;
        if (!TextUtils.isEmpty(startTime)) {
            if (startTime.contains(" ")){
                startTime_year = startTime.split(" ")[0].split("-")[0];
                startTime_month = startTime.split(" ")[0].split("-")[1];
                startTime_date = startTime.split(" ")[0].split("-")[2];
            }else {
                startTime_year = startTime.split("-")[0];
                startTime_month = startTime.split("-")[1];
                startTime_date = startTime.split("-")[2];
            }
        }
        String endTime_date = null,endTime_month = null,endTime_year = null;
        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.contains(" ")){
                endTime_year = endTime.split(" ")[0].split("-")[0];
                endTime_month = endTime.split(" ")[0].split("-")[1];
                endTime_date = endTime.split(" ")[0].split("-")[2];
            }else {
                endTime_year = endTime.split("-")[0];
                endTime_month = endTime.split("-")[1];
                endTime_date = endTime.split("-")[2];
            }
        }
        // Equal strings give a one-day label, and anything else a "start—end" label. Because the
        // intent values include a time, they are equal only when the same minute was chosen for
        // both.
        if(startTime.equals(endTime)){
            tv_statis_time.setText( startTime_year + "年" + startTime_month + "月" + startTime_date + "日" );
        }else{
            tv_statis_time.setText( startTime_year + "年" + startTime_month + "月" + startTime_date + "日—" + endTime_year + "年" + endTime_month + "月" + endTime_date + "日");
        }

        adapter = new CouponResultAdapter(coupons);
        mLvList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shares the activity's list. `getView` reuses recycled rows through a `ViewHolder` kept in
     * the row's tag, so `findViewById` runs only when a row is first inflated.
     */
    private class CouponResultAdapter extends BaseListAdapter {
        private ArrayList<PublicCouponSearchResponse.CouponResult> items;

        public CouponResultAdapter(ArrayList<PublicCouponSearchResponse.CouponResult> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicCouponSearchResponse.CouponResult bean = this.items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(FafangResultActivity.this, R.layout.item_two, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(bean.coupon_name);
            holder.numView.setText(bean.num);
            return convertView;
        }

        class ViewHolder {
            TextView nameView, numView;
        }
    }
}

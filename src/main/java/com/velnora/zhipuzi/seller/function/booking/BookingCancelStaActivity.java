/*
 * Lets the user pick a start time, an end time and a shop, checks the choice and opens
 * BookingCancelResultActivity with it. initData reads stored credentials, sets the default range
 * (midnight today to the current minute) and requests the shop list. initView relies on those
 * fields and fills the form with the defaults and a fixed first shop entry. One onClick handles
 * the form rows, the statistics button and the two buttons of the shop dialog, and that dialog
 * shares the pending index temp with its adapter. The network reply rebuilds shopList with the
 * fixed entry still first, so select_shop remains an index into the current list.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookingCancelStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    /**
     * Filled in initData and used only there, to supply the username and password for the
     * shop-list request.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Choices shown in the shop dialog. Index 0 is the fixed entry with shop_id "0"; initView adds
     * it, and onJsonResponse puts it back ahead of the server rows.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo selectInfo;
    private Dialog shopDialog;
    private ShopListAdapter shopAdapter;
    /**
     * Index into shopList of the confirmed shop. The statistics button sends this entry, and it
     * changes only when the dialog is confirmed with a pending index other than -1.
     */
    private int select_shop = 0;
    /**
     * The current minute as "yyyy-MM-dd HH:mm", used as the default end time.
     */
    private String currentTime;
    /**
     * Midnight of today in the same "yyyy-MM-dd HH:mm" form, used as the default start time.
     */
    private String startTime;
    /**
     * Picks a date-and-time wheel or a date-only wheel. It starts true and nothing here changes
     * it.
     */
    private Boolean isTimeMode = true;

    /**
     * Returns true when the end is at or after the start, so two equal minutes pass. Both strings
     * are parsed with "yyyy-MM-dd HH:mm", the form of the default texts.
     */
    private boolean isEndAfterStart(String orderEndTime, String orderStartTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try {
            cal1.setTime(sdf.parse(orderEndTime));
            cal2.setTime(sdf.parse(orderStartTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = cal1.compareTo(cal2);
        if (result >= 0)
            return true;
        else {
            return false;
        }

    }

    /**
     * True when start and end are less than 31 whole days apart, in either order. The millisecond
     * gap is integer-divided by 86,400,000, so part days are dropped. A gap of 30 days 23 hours 59
     * minutes gives 30 and passes; exactly 31 days gives 31 and fails.
     */
    private boolean isWithinMonth(String orderEndTime, String orderStartTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endTime = null;
        Date StartTime = null;
        try {
            endTime = sdf.parse(orderEndTime);
            StartTime = sdf.parse(orderStartTime);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        long diff = endTime.getTime() - StartTime.getTime();
        long diffDays = diff / (1000 * 60 * 60 * 24);
        // Math.abs lets the order be ignored here, because isEndAfterStart has already checked it
        // before this runs.
        if (Math.abs(diffDays) < 31)
            return true;
        else
            return false;
    }

    /**
     * One click entry for the four views wired by the ButterKnife binding and for tv_exit and
     * tv_confirm, which showShopDialog points at this activity.
     */
    @Override
    @OnClick({R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_order_start_time, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time: { //开始时间
                // Every click inflates a new picker view and a new dialog, so no wheel state
                // carries over from the last time it was opened.
                View timepickerview = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerview = new TimePickerBuilder(getCurrentActivity());
                DateTimeWheel date = new DateTimeWheel(timepickerview, isTimeMode);
                date.textSize = timePickerview.getTextSize();
                int year, month, day, hour, minute;
                String time = mTvOrderStartTime.getText().toString();
                // An empty field opens the wheel at the current moment. Otherwise the text is
                // split on the space, '-' and ':', so "YYYY-MM-DD HH:mm" yields five numbers.
                if (TextUtils.isEmpty(time)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
                    // Minus one matches the zero-based Calendar.MONTH used in the empty branch. A
                    // month field of 03 becomes 2.
                    month = Integer.parseInt(time.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(time.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
                }

                if (isTimeMode) {
                    date.setDateTime(year, month, day, hour, minute);
                } else {
                    date.setDate(year, month, day);
                }
                // The dialog is shown before its window content is swapped for the picker view,
                // because AlertDialog builds its own content on first show. The cancel and ensure
                // buttons are then found in that window.
                final AlertDialog dialog = new AlertDialog.Builder(this)//
                        .create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button ensure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ensure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only ensure writes the wheel's formatted value. Cancel leaves the field
                        // as it was.
                        mTvOrderStartTime.setText(date.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;
            }
            // Same flow as the start row, reading and writing the end field instead.
            case R.id.ll_order_end_time: { //结束时间
                View timepickerview1 = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerview1 = new TimePickerBuilder(getCurrentActivity());
                DateTimeWheel date1 = new DateTimeWheel(timepickerview1, isTimeMode);
                date1.textSize = timePickerview1.getTextSize();
                int year1, month1, day1, hour1, minute1;
                String time1 = mTvOrderEndTime.getText().toString();
                if (TextUtils.isEmpty(time1)) {
                    Calendar calendar = Calendar.getInstance();
                    year1 = calendar.get(Calendar.YEAR);
                    month1 = calendar.get(Calendar.MONTH);
                    day1 = calendar.get(Calendar.DAY_OF_MONTH);
                    hour1 = calendar.get(Calendar.HOUR_OF_DAY);
                    minute1 = calendar.get(Calendar.MINUTE);
                } else {
                    year1 = Integer.parseInt(time1.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(time1.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(time1.split(" ")[0].split("-")[2]);
                    hour1 = Integer.parseInt(time1.split(" ")[1].split(":")[0]);
                    minute1 = Integer.parseInt(time1.split(" ")[1].split(":")[1]);
                }

                if (isTimeMode) {
                    date1.setDateTime(year1, month1, day1, hour1, minute1);
                } else {
                    date1.setDate(year1, month1, day1);
                }
                final AlertDialog dialog = new AlertDialog.Builder(this)//
                        .create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview1);
                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button ensure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ensure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvOrderEndTime.setText(date1.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            }
            case R.id.ll_select_shop://选择店铺
                // The dialog opens only when there is at least one entry. After initView the fixed
                // entry makes this true.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // Checks run in order and stop at the first failure, each with a toast: empty
                // start, empty end, empty shop, end before start, then a span of 31 days or more.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else if (!isEndAfterStart(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else if (!isWithinMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                } else {
                    Intent intent = new Intent(this, BookingCancelResultActivity.class);
                    // Seconds are added so the range covers whole minutes. A start of "… 08:00"
                    // and an end of "… 09:30" become "… 08:00:00" and "… 09:30:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Id and name come from the confirmed index, so picking the fixed entry sends
                    // shop_id "0".
                    intent.putExtra("shop_id", shopList.get(select_shop).shop_id);
                    intent.putExtra("shop_name", shopList.get(select_shop).shop_name);
                    startActivity(intent);
                }
                break;
            // Closing this way drops the pending temp. showShopDialog resets it on the next open.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Commits the pending row into select_shop and shows that shop's name in the form.
                if (temp != -1) {
                    select_shop = temp;
                    mTvShopInfo.setText(shopList.get(select_shop).shop_name);
                }
                break;
        }
    }

    /**
     * Pending row in the open shop dialog. getView and the item listener both read it to draw the
     * selected icon.
     */
    private int temp = 0;

    /**
     * Builds a new bottom dialog unless one is already showing. The pending choice starts at the
     * confirmed shop, and the adapter is stored so a shop-list reply that arrives later can
     * refresh it.
     */
    public void showShopDialog() {
        if (shopDialog == null || !shopDialog.isShowing()) {
            temp = select_shop;
            View view = View.inflate(this, R.layout.dialog_select_shop, null);
            final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
            TextView exit = (TextView) view.findViewById(R.id.tv_exit);
            exit.setOnClickListener(BookingCancelStaActivity.this);
            TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
            confirm.setOnClickListener(BookingCancelStaActivity.this);
            final ShopListAdapter adapter = new ShopListAdapter(shopList);
            shopAdapter = adapter;
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    temp = position;
                    // Visible rows are redrawn at once through their ShopViewHolder tags. The
                    // adapter is then told to rebind, and getView reads temp the same way, so rows
                    // drawn later stay consistent.
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        ShopViewHolder tag = (ShopViewHolder) listView.getChildAt(i).getTag();
                        tag.selectStateView.setBackgroundResource(i == temp ? R.mipmap.selected : R.mipmap.select);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            shopDialog = DialogUtils.BottonDialog(this, view);
            shopDialog.show();
        }

    }

    @Override
    public void initData() {
        // Credentials come from app preferences and default to "" when none are stored.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis()));
        startTime = startTime + " 00:00";
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        // GetRequest2.old builds the request parameters from map. Request type 1 is the value
        // onJsonResponse matches.
        HashMap<String, String> params = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject json, int requestType) {

        }

        @Override
        public void onRetry(int requestType) {
            // A retry sends the user to the login screen.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(final JSONObject json, int requestType) {
            if (requestType == 1) {
                GetShopNameListResponse getuserresponse = new com.google.gson.Gson().fromJson(json.toString(), GetShopNameListResponse.class);
                // The fixed entry is put back in front of the server rows, so index 0 keeps its
                // meaning after every reply.
                shopList.clear();
                selectInfo = new GetShopNameListResponse().new ShopNameInfo();
                selectInfo.shop_id = "0";
                selectInfo.shop_name = "全部店铺";
                shopList.add(selectInfo);
                shopList.addAll(getuserresponse.data.rows);
                // The adapter is null until the dialog first opens. Before that, the refreshed
                // list is simply read when the dialog is built.
                if (shopAdapter != null) {
                    shopAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object obj, int type, Exception exception) {
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {

        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("取消预订统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Needs initData to have run first: startTime, currentTime and shopList are set there, and
        // shopList.clear() would fail on null.
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(currentTime);
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        // select_shop is still 0 here, so the form starts on the fixed entry.
        mTvShopInfo.setText(shopList.get(select_shop).shop_name);
    }

    /**
     * Binds shop rows for the dialog and marks the row whose position equals the activity's temp.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> list;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder;
            GetShopNameListResponse.ShopNameInfo shopNameInfo = list.get(position);
            // A new row is inflated only when there is no view to recycle. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectStateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.shopNameView.setText(shopNameInfo.shop_name);
            viewHolder.selectStateView.setBackgroundResource(position == temp ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Cached row views, so getView and the item listener can reach them without looking them up
     * again.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectStateView;
    }
}

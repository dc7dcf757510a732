/*
 * Screen that collects a start time, an end time and a shop, then opens
 * BookingRefuseResultActivity with them once they pass checks. initData reads stored credentials,
 * sets a default range from midnight today to now and requests the shop list; initView shows those
 * defaults and seeds the list with one all-shops entry until the reply arrives. onClick serves the
 * two date pickers, the shop dialog's buttons and the statistics button. The shop dialog keeps a
 * provisional choice that becomes clickPosition only on confirm, and its adapter reads the same
 * list the network callback refills.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class BookingRefuseStaActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;

    /**
     * Only assigned here, so both pickers show hours and minutes and the fields keep the
     * "yyyy-MM-dd HH:mm" form that the parsing in onClick and both range checks expect.
     */
    private Boolean is24Hour =  true;
    /**
     * Copy of the shop-list request parameters, written once in initData and not read elsewhere in
     * this class.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String username;
    private String password;
    private SharedPreferences prefs;
    private String todayStart;
    private String currentTime;
    private Dialog shopDialog;
    private ShopAdapter shopAdapter;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo shopNameInfo;
    /**
     * Index into shopList of the confirmed shop; 0 is the all-shops entry, which initView and the
     * network callback both place first.
     */
    private int clickPosition = 0;

    /**
     * Returns true when the end is equal to or later than the start, so identical times pass; both
     * strings are parsed as "yyyy-MM-dd HH:mm".
     */
    private boolean isEndAfterStart(String endDate, String startDate){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendarEnd = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        try {
            calendarEnd.setTime(format.parse(endDate));
            calendarStart.setTime(format.parse(startDate));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        if ((calendarEnd.compareTo(calendarStart)) < 0) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * Compares whole days between the two times, truncated toward zero and made positive with
     * Math.abs, so argument order does not matter: 30 days 23 hours gives diffDay 30 and passes,
     * while exactly 31 days gives 31 and fails.
     */
    private boolean isWithinMonthRange(String date1, String date2){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(date1);
            d2 = format.parse(date2);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        long diff = d1.getTime() - d2.getTime();
        // 1000 * 60 * 60 * 24 is 86,400,000 milliseconds per day, which fits in an int before the
        // long division.
        long diffDay = diff / (1000 * 60 * 60 * 24);
        if (Math.abs(diffDay) < 31) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void initData() {
        // initView relies on this method running first, since it reads todayStart and currentTime
        // and clears shopList, which is only created here.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        currentTime = sdf.format(date);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date(System.currentTimeMillis());
        // Default start is midnight of the current day, in the same minute-precision form as
        // currentTime.
        todayStart =  sdf2.format(date2) + " 00:00";

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        // The signed map from GetRequest2.old is what gets sent; request code 1 routes the reply
        // to case 1 in shopCallback.onJsonResponse.
        HashMap<String, String> signmap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signmap, HttpUrl.getshopnamelistUrl, shopCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("拒绝预订统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        mTvOrderStartTime.setText(todayStart);
        mTvOrderEndTime.setText(currentTime);
        // Placeholder list holding only the all-shops entry with shop_id "0", so the shop field
        // has text and the statistics button can run before the server list arrives.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        mTvShopInfo.setText(shopList.get(clickPosition).shop_name);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_order_start_time:
                View view1 = LayoutInflater.from(BaseActivity.getCurrentActivity()).inflate(R.layout.timepicker, null);
                final TimePickerBuilder builder = new TimePickerBuilder(BaseActivity.getCurrentActivity());
                final DateTimeWheel wheel = new DateTimeWheel(view1, is24Hour);
                wheel.textSize = builder.getTextSize();
                int year = 0;
                int month = 0;
                int day = 0;
                int hour = 0;
                int min = 0;
                String origin = mTvOrderStartTime.getText().toString();
                if (TextUtils.isEmpty(origin)) {
                    Calendar cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    hour = cal.get(Calendar.HOUR_OF_DAY);
                    min = cal.get(Calendar.MINUTE);
                } else {
                    // Splits the shown "yyyy-MM-dd HH:mm" text back into fields; the month is
                    // reduced by one because Calendar months start at 0, so a month field of 05
                    // becomes 4, matching the values the empty-text branch takes from Calendar.
                    year = Integer.parseInt(origin.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(origin.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(origin.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(origin.split(" ")[1].split(":")[0]);
                    min = Integer.parseInt(origin.split(" ")[1].split(":")[1]);
                }
                if (is24Hour) {
                    wheel.setDateTime(year, month, day, hour, min);

                } else {
                    wheel.setDate(year, month, day);
                }
                // setContentView is applied after show so the picker layout replaces the content
                // the AlertDialog sets up when first shown; the two buttons are then looked up in
                // that window.
                final AlertDialog dia = new AlertDialog.Builder(this).create();
                dia.show();
                Window window = dia.getWindow();
                window.setContentView(view1);

                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button ensure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia.cancel();
                    }
                });
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the ensure button writes the chosen time back to the field; cancel
                        // leaves the previous value in place.
                        mTvOrderStartTime.setText(wheel.getFormattedTime());
                        dia.cancel();
                    }
                });
                break;
            case R.id.ll_order_end_time:
                // Same flow as the start picker, but it reads from and writes to the end-time
                // field.
                View view2 = LayoutInflater.from(BaseActivity.getCurrentActivity()).inflate(R.layout.timepicker, null);
                final TimePickerBuilder builder2 = new TimePickerBuilder(BaseActivity.getCurrentActivity());
                final DateTimeWheel wheel2 = new DateTimeWheel(view2, is24Hour);
                wheel2.textSize = builder2.getTextSize();
                int year2 = 0;
                int month2 = 0;
                int day2 = 0;
                int hour2 = 0;
                int min2 = 0;
                String origin2 = mTvOrderEndTime.getText().toString();
                if (TextUtils.isEmpty(origin2)) {
                    Calendar cal = Calendar.getInstance();
                    year2 = cal.get(Calendar.YEAR);
                    month2 = cal.get(Calendar.MONTH);
                    day2 = cal.get(Calendar.DAY_OF_MONTH);
                    hour2 = cal.get(Calendar.HOUR_OF_DAY);
                    min2 = cal.get(Calendar.MINUTE);
                } else {
                    year2 = Integer.parseInt(origin2.split(" ")[0].split("-")[0]);
                    month2 = Integer.parseInt(origin2.split(" ")[0].split("-")[1]) - 1;
                    day2 = Integer.parseInt(origin2.split(" ")[0].split("-")[2]);
                    hour2 = Integer.parseInt(origin2.split(" ")[1].split(":")[0]);
                    min2 = Integer.parseInt(origin2.split(" ")[1].split(":")[1]);
                }
                if (is24Hour) {
                    wheel2.setDateTime(year2, month2, day2, hour2, min2);

                } else {
                    wheel2.setDate(year2, month2, day2);
                }
                final AlertDialog dia2 = new AlertDialog.Builder(this).create();
                dia2.show();
                Window window2 = dia2.getWindow();
                window2.setContentView(view2);

                Button cancel2 = (Button) window2.findViewById(R.id.time_cancel);
                Button ensure2 = (Button) window2.findViewById(R.id.time_ensure);
                cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia2.cancel();
                    }
                });
                ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvOrderEndTime.setText(wheel2.getFormattedTime());
                        dia2.cancel();
                    }
                });
                break;
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            // tv_confirm and tv_exit are not in the @OnClick list; they reach this method because
            // showShopDialog sets this activity as their click listener. Confirm commits the
            // provisional row to clickPosition and shows that shop's name.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (tempShopSelectedPosition != -1) {
                    clickPosition = tempShopSelectedPosition;
                    mTvShopInfo.setText(shopList.get(clickPosition).shop_name);
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.bt_statistics:
                String string = "";
                // Checks run in order and the first failure becomes the toast: missing start,
                // missing end, missing shop, end before start, then a span of 31 days or more.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    string = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    string = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    string = "请选择店铺";
                } else{
                    if (!isEndAfterStart(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        string = "结束时间需要大于开始时间！";
                    } else {
                        if (isWithinMonthRange(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            Intent intent1 =  new Intent(BookingRefuseStaActivity.this, BookingRefuseResultActivity.class);
                            // Seconds are appended so the range runs from the first second of the
                            // start minute to the last second of the end minute, e.g. 09:30 and
                            // 10:15 become 09:30:00 and 10:15:59.
                            intent1.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                            intent1.putExtra("order_end_time",  mTvOrderEndTime.getText().toString().trim()+":59");
                            intent1.putExtra("shop_id", shopList.get(clickPosition).shop_id);
                            intent1.putExtra("shop_name", shopList.get(clickPosition).shop_name);
                            startActivity(intent1);
                            // Returning here skips the toast below, which would otherwise show an
                            // empty message.
                            return;
                        } else {
                            string = "统计周期不能超过31天！";
                        }
                    }
                }
                UIUtils.showToastSafe(string);
                break;
        }
    }

    private HttpCallback shopCallback =  new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry signal from the request layer sends the user to the login screen instead of
            // repeating the call.
            Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                case 1: {
                    GetShopNameListResponse data = new com.google.gson.Gson().fromJson(jsonObject.toString(), GetShopNameListResponse.class);
                    // Rebuilds the list in place with the all-shops entry first and the server
                    // rows after it; because ShopAdapter holds this same list object, notifying an
                    // existing adapter is enough to refresh an open dialog.
                    shopList.clear();
                    shopNameInfo = new GetShopNameListResponse().new ShopNameInfo();
                    shopNameInfo.shop_id = "0";
                    shopNameInfo.shop_name = "全部店铺";
                    shopList.add(shopNameInfo);
                    shopList.addAll(data.data.rows);
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                    }
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception e) {

        }


    };

    /**
     * Row highlighted in the open shop dialog; copied from clickPosition when the dialog opens and
     * read by ShopAdapter.getView, so rows redraw with the provisional choice rather than the
     * confirmed one.
     */
    private int tempShopSelectedPosition = 0;

    public void showShopDialog() {
        // Keeps a second dialog from stacking on one that is already showing.
        if (shopDialog != null && shopDialog.isShowing())
            return;

        // Starting from the confirmed row means closing with tv_exit discards any tapped row,
        // since only tv_confirm copies it back.
        tempShopSelectedPosition = clickPosition;

        View contentView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) contentView.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // A new adapter is built for each dialog and kept in shopAdapter so the network callback
        // can refresh it.
        final ShopAdapter adapter = new ShopAdapter(shopList);
        shopAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempShopSelectedPosition = position;

                // Sets the icons on the row views now attached to the list at once;
                // notifyDataSetChanged then has each row rebind through getView against the new
                // position.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.stateIcon.setBackgroundResource(i == tempShopSelectedPosition ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, contentView);
        shopDialog.show();
    }

    /**
     * Caches a row's views in the row's tag so a recycled row skips findViewById.
     */
    public class ShopViewHolder {
        TextView shopName;
        ImageView stateIcon;
    }

    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> data) {
            super(data);
            shops = data;
        }

        /**
         * Reuses convertView when the list supplies one and inflates a new row only otherwise;
         * either way the holder comes from the tag, and the icon shows selected only for
         * tempShopSelectedPosition.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo data = shops.get(position);
            ShopViewHolder holder;
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            }
            holder = (ShopViewHolder) convertView.getTag();
            holder.shopName.setText(data.shop_name);
            holder.stateIcon.setBackgroundResource(position == tempShopSelectedPosition ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }
}

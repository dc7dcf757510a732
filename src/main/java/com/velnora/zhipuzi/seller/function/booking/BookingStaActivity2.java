/*
 * Lets the seller pick a start time, end time and shop, checks the range, and opens
 * BookingStaResultActivity2 with those values. initData reads stored credentials, computes default
 * times and sends the shop-name request; initView shows the defaults and one all-shops entry, so
 * initData must run first. The request callback rebuilds shopList with that entry first, then the
 * server's shops. Time rows open wheel pickers that write formatted text back, the shop row opens
 * a bottom dialog whose choice is staged until confirmed, and the statistics button validates the
 * text fields before launching the result screen.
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
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse.ShopNameInfo;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import okhttp3.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookingStaActivity2 extends BaseActivity{
    /**
     * Login credentials read from preferences in initData and sent with the shop-name request.
     */
    private String username;
    private String password;
    private SharedPreferences preferences;
    /**
     * Both initView and the request callback put the all-shops entry, shop_id "0", at index 0,
     * with server shops after it; the adapter holds this same instance, so refilling it in place
     * lets notifyDataSetChanged show the new rows.
     */
    private ArrayList<ShopNameInfo> shopList;
    private ShopNameInfo selectedShop;
    /**
     * Current time as yyyy-MM-dd HH:mm, shown as the initial end time.
     */
    private String currentTime;
    /**
     * Today's date plus 00:00, shown as the initial start time.
     */
    private String defaultStartTime;
    private Dialog shopDialog;
    private ShopListAdapter shopAdapter;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    //筛选时间(true:带有时分秒，false:不带时分秒)
    private Boolean showTime = true;
    /**
     * Starts at 0, the all-shops entry; only the tv_confirm branch copies pendingShopIndex into
     * it, so cancelling the dialog leaves it unchanged.
     */
    private int selectedShopIndex = 0;     //选中的商铺
    /**
     * Drives the selected icon in ShopListAdapter.getView and is reset to selectedShopIndex each
     * time the dialog opens.
     */
    private int pendingShopIndex = 0;       //dialog中选中的商铺
    private Map<String, String> params = new HashMap<>();


    //判断两个时间的先后顺序,第一个参数是否要大于或等于后，则true，否则false
    private boolean isEndAfterStart(String aa, String bb) {
        // Parses both strings as yyyy-MM-dd HH:mm and returns true when the first is at or after
        // the second, so equal times count as in order; callers pass the end time first. If
        // parsing fails the message is printed and a calendar whose parse did not run or failed
        // keeps the current time from getInstance.
        boolean a = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(aa));
            c2.setTime(df.parse(bb));
        } catch (java.text.ParseException e) {
            System.err.println("格式不正确");
        }

        int result = c1.compareTo(c2);
        if (result >= 0) {
            a = true;
        } else {
            a = false;
        }
        return a;
    }

    //是否在一个月之内
    private boolean isWithinRange(String aa, String bb) {
        // Converts both strings with the same pattern and measures the whole days between them.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = myFmt.parse(aa);
            endDate = myFmt.parse(bb);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Integer division drops the partial day before the limit check: 30 days and 23 hours
        // gives 30 and passes, while exactly 31 days gives 31 and fails. The abs makes the
        // argument order irrelevant.
        long date = Math.abs((beginDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000));
        if (date < 31) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopList = new ArrayList<>();
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        // The start keeps only today's date and appends 00:00, so the initial range runs from
        // midnight to the current minute.
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        defaultStartTime += " 00:00";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        // The member map keeps a copy of these parameters; the request itself is built from the
        // local map.
        this.params.putAll(params);
        HashMap<String, String> hashMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);
    }

    @Override
    public void initView() {
        // Sets the layout and binds views before any bound field is used; the texts come from
        // values computed in initData.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("预订统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(currentTime);
        shopList.clear();
        // ShopNameInfo is an inner class, so it needs an enclosing GetShopNameListResponse
        // instance. This placeholder lets the shop label read all shops before the server list
        // arrives.
        ShopNameInfo allShop = new GetShopNameListResponse().new ShopNameInfo();
        allShop.shop_id = "0";
        allShop.shop_name = "全部店铺";
        shopList.add(allShop);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only id 1 is handled here; responses with other ids are ignored.
            if (id == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GetShopNameListResponse fromJson = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds the same instance; the all-shops entry goes back in first so index
                // 0 keeps its meaning.
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                shopList.addAll(fromJson.data.rows);
                // shopAdapter stays null until the dialog has been opened once; after that the
                // adapter is told the list changed.
                if (shopAdapter != null) {
                    shopAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onFailure(Call call, int id, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
        }

        @Override
        public void onRetry(int id) {
            // Opens the login screen from whichever activity is current.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
        }
    };

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:   //订单开始时间
                final View timepickerview11 = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.timepicker, null);
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(getCurrentActivity());
                final DateTimeWheel wheel11 = new DateTimeWheel(timepickerview11, showTime);
                wheel11.textSize = pickerBuilder.getTextSize();

                // The picker starts at the time already shown in the row; with no text it falls
                // back to the current clock.
                String orderStartTime = mTvOrderStartTime.getText().toString();
                int Year11;
                int Month11;
                int Day11;
                int Hour;
                int Minute;
                if (TextUtils.isEmpty(orderStartTime)) { //当创建时间为空
                    Calendar calendar = Calendar.getInstance();
                    Year11 = calendar.get(calendar.YEAR);
                    Month11 = calendar.get(calendar.MONTH);
                    Day11 = calendar.get(calendar.DAY_OF_MONTH);
                    Hour = calendar.get(Calendar.HOUR_OF_DAY);// 获取当前小时
                    Minute = calendar.get(Calendar.MINUTE);
                } else {
                    Year11 = Integer.parseInt(orderStartTime.split(" ")[0].split("-")[0]);
                    // The text is split into date and time parts; the month is reduced by one
                    // because Calendar months count from 0, so a month field of 03 becomes 2.
                    Month11 = Integer.parseInt(orderStartTime.split(" ")[0].split("-")[1]) - 1;
                    Day11 = Integer.parseInt(orderStartTime.split(" ")[0].split("-")[2]);
                    Hour = Integer.parseInt(orderStartTime.split(" ")[1].split(":")[0]);
                    Minute = Integer.parseInt(orderStartTime.split(" ")[1].split(":")[1]);
                }
                //判断是否带有时分秒
                if (showTime) {
                    // With showTime set the wheel also gets hour and minute; otherwise only the
                    // date.
                    wheel11.setDateTime(Year11, Month11, Day11, Hour, Minute);
                } else {
                    wheel11.setDate(Year11, Month11, Day11);
                }
                // The dialog is shown first, then its window's content is replaced by the picker
                // view, so the buttons are looked up in that window.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window11 = dialog.getWindow();
                window11.setContentView(timepickerview11);

                Button mCancleBtn = (Button) window11.findViewById(R.id.time_cancel);
                final Button mConfirmBtn = (Button) window11.findViewById(R.id.time_ensure);
                mCancleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Confirming writes the wheel's formatted text into the row; the statistics button
                // later parses it with the yyyy-MM-dd HH:mm pattern, so the two formats have to
                // agree.
                mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置订单开始时间
                        mTvOrderStartTime.setText(wheel11.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;

            case R.id.ll_order_end_time:   //订单结束时间
                // Same flow as the start-time picker, applied to the end-time row.
                final View timepickerview112 = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.timepicker, null);
                TimePickerBuilder pickerBuilder2 = new TimePickerBuilder(getCurrentActivity());
                final DateTimeWheel wheel112 = new DateTimeWheel(timepickerview112, showTime);
                wheel112.textSize = pickerBuilder2.getTextSize();
                String orderEndTime = mTvOrderEndTime.getText().toString();
                int Year112;
                int Month112;
                int Day112;
                int Hour2;
                int Minute2;
                if (TextUtils.isEmpty(orderEndTime)) { //当创建时间为空
                    Calendar calendar = Calendar.getInstance();
                    Year112 = calendar.get(calendar.YEAR);
                    Month112 = calendar.get(calendar.MONTH);
                    Day112 = calendar.get(calendar.DAY_OF_MONTH);
                    Hour2 = calendar.get(Calendar.HOUR_OF_DAY);// 获取当前小时
                    Minute2 = calendar.get(Calendar.MINUTE);
                } else {
                    Year112 = Integer.parseInt(orderEndTime.split(" ")[0].split("-")[0]);
                    Month112 = Integer.parseInt(orderEndTime.split(" ")[0].split("-")[1]) - 1;
                    Day112 = Integer.parseInt(orderEndTime.split(" ")[0].split("-")[2]);
                    Hour2 = Integer.parseInt(orderEndTime.split(" ")[1].split(":")[0]);
                    Minute2 = Integer.parseInt(orderEndTime.split(" ")[1].split(":")[1]);
                }
                //判断是否带有时分秒
                if (showTime) {
                    wheel112.setDateTime(Year112, Month112, Day112, Hour2, Minute2);
                } else {
                    wheel112.setDate(Year112, Month112, Day112);
                }
                final AlertDialog dialog112 = new AlertDialog.Builder(this).create();
                dialog112.show();
                Window window112 = dialog112.getWindow();
                window112.setContentView(timepickerview112);

                Button mCancleBtn2 = (Button) window112.findViewById(R.id.time_cancel);
                final Button mConfirmBtn2 = (Button) window112.findViewById(R.id.time_ensure);
                mCancleBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog112.cancel();
                    }
                });
                mConfirmBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置订单结束时间
                        mTvOrderEndTime.setText(wheel112.getFormattedTime());
                        dialog112.cancel();
                    }
                });
                break;

            case R.id.ll_select_shop:   //店铺
                // After initView the list holds at least the all-shops entry, so the dialog can
                // open before the server list arrives.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;

            // tv_exit and tv_confirm sit in the shop dialog, and showShopDialog sets this activity
            // as their click listener, so their taps arrive here; shopDialog is assigned by then.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;

            case R.id.tv_confirm:
                shopDialog.cancel();
                // Only a confirmed selection changes selectedShopIndex and the shop label.
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;

            case R.id.bt_statistics:
                // The fields are checked in order and only the first empty one gets a toast.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else {
                    // The end time is passed first, so an end at or after the start is accepted;
                    // the inner check then allows a span of under 31 whole days.
                    if (isEndAfterStart(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        if (isWithinRange(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            Intent intent = new Intent(this, BookingStaResultActivity2.class);
                            // Seconds are appended to the picked minutes, :00 on the start and :59
                            // on the end, so a range ending at 18:30 covers up to 18:30:59.
                            intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                            intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                            // The shop extras come from selectedShopIndex, so a shop highlighted
                            // in the dialog but not confirmed is not sent.
                            intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                            intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                            startActivity(intent);
                        } else {
                            UIUtils.showToastSafe("统计周期不能超过31天！");
                        }
                    } else {
                        UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    }
                }

                break;
        }
    }

    //选择店铺dialog
    public void showShopDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps do not stack dialogs; each opening inflates a fresh view and adapter.
        if (shopDialog == null || (shopDialog != null && !shopDialog.isShowing())) {
            pendingShopIndex = selectedShopIndex;   //dialog中起始选中的是最后一次选的商铺
            View view = View.inflate(BookingStaActivity2.this, R.layout.dialog_select_shop, null);
            final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
            TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvExit.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            final ShopListAdapter shopListAdapter = new ShopListAdapter(shopList);
            // Stored so the request callback can refresh this adapter if the shop list arrives
            // after the dialog was built.
            shopAdapter = shopListAdapter;
            listView.setAdapter(shopListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The tap is only staged here; icons on the visible rows are repainted at
                    // once, then notifyDataSetChanged rebinds the rows so getView sets them from
                    // pendingShopIndex.
                    pendingShopIndex = position;
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View view1 = listView.getChildAt(i);
                        ViewHolder holder = (ViewHolder) view1.getTag();
                        holder.selectState.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                    }
                    shopListAdapter.notifyDataSetChanged();
                }
            });
            // DialogUtils.BottonDialog wraps the inflated view; the result is kept so the tv_exit
            // and tv_confirm branches can cancel it.
            shopDialog = DialogUtils.BottonDialog(this, view);
            shopDialog.show();
        }
    }

    //商铺列表适配器
    public class ShopListAdapter extends BaseListAdapter {
        /**
         * The list handed to the constructor, which is shopList, so rows read the entries the
         * request callback adds.
         */
        private ArrayList<ShopNameInfo> shopInfoArrayList;

        public ShopListAdapter(ArrayList<ShopNameInfo> shopList) {
            super(shopList);
            this.shopInfoArrayList = shopList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopNameInfo shopInfo = shopInfoArrayList.get(position);

            ViewHolder holder;
            View view;
            // A null convertView inflates a new row and stores its ViewHolder as the tag; a
            // recycled row reuses the tag it already carries.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getCurrentActivity(), R.layout.item_select_shop, null);

                holder.shopName = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectState = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.shopName.setText(shopInfo.shop_name);
            // The icon follows pendingShopIndex, the staged choice, not selectedShopIndex.
            if (position == pendingShopIndex) {
                holder.selectState.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.selectState.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }

    /**
     * Caches a row's name text and select icon; the item click listener reads it back from each
     * visible child's tag.
     */
    public class ViewHolder {
        TextView shopName;
        ImageView selectState;
    }
}

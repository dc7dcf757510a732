/*
 * Edits a shop's add-on services: an on/off switch plus up to five rows, each with a name, a price
 * and a time range. initData reads the saved credentials and the shop id from the intent, then
 * loadServiceInfo asks the server for the current settings. The shared callback uses the switch
 * value and the service list to fill the screen. Tapping a time row opens a TimeRangePicker dialog
 * tagged with that row's number, and onTimeSelected writes the checked range back as "start-end".
 * Save collects the complete rows, sends them as a JSON array and closes the screen once the
 * response arrives.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetServiceResponse;
import com.velnora.zhipuzi.seller.bean.ValueService;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TimeRangePicker;

import okhttp3.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiZengzhiActivity extends BaseActivity implements TimeRangePicker.OnDateRangeListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.iv_zengzhi)
    ImageView mIvZengzhi;
    @BindView(R.id.ll_zengzhi)
    LinearLayout ll_zengzhi;
    @BindView(R.id.et_name1)
    EditText mEtName1;
    @BindView(R.id.et_price1)
    EditText mEtPrice1;
    @BindView(R.id.rl_business_date1)
    LinearLayout mRlBusinessDate1;
    @BindView(R.id.tv_business_date1)
    TextView mTvBusinessDate1;
    @BindView(R.id.et_name2)
    EditText mEtName2;
    @BindView(R.id.et_price2)
    EditText mEtPrice2;
    @BindView(R.id.rl_business_date2)
    LinearLayout mRlBusinessDate2;
    @BindView(R.id.tv_business_date2)
    TextView mTvBusinessDate2;
    @BindView(R.id.et_name3)
    EditText mEtName3;
    @BindView(R.id.et_price3)
    EditText mEtPrice3;
    @BindView(R.id.rl_business_date3)
    LinearLayout mRlBusinessDate3;
    @BindView(R.id.tv_business_date3)
    TextView mTvBusinessDate3;
    @BindView(R.id.et_name4)
    EditText mEtName4;
    @BindView(R.id.et_price4)
    EditText mEtPrice4;
    @BindView(R.id.rl_business_date4)
    LinearLayout mRlBusinessDate4;
    @BindView(R.id.tv_business_date4)
    TextView mTvBusinessDate4;
    @BindView(R.id.et_name5)
    EditText mEtName5;
    @BindView(R.id.et_price5)
    EditText mEtPrice5;
    @BindView(R.id.rl_business_date5)
    LinearLayout mRlBusinessDate5;
    @BindView(R.id.tv_business_date5)
    TextView mTvBusinessDate5;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Dialog created by the most recent time-row click; onTimeSelected cancels it if it is still
     * showing, so a row click must run before any picker result arrives.
     */
    private Dialog pickerDialog;
    /**
     * One picker is shared by all five rows; each row click re-tags it with the row number and
     * re-registers this activity as its listener.
     */
    private TimeRangePicker timeRangePicker = new TimeRangePicker();
    private String username;
    private String shopId;
    private String password;
    private SharedPreferences preferences;

    /**
     * Mirrors the switch image and the visibility of the rows container; set from the server on
     * load, flipped on tap, and sent as "1" or "0" on save.
     */
    private boolean addServiceEnabled = false;

    /**
     * Shared by the load and save requests; the request id passed to excuteOnUiThread picks the
     * branch in onJsonResponse (2 = load, 1 = save).
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onFailure(Call request, int id, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int id) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen without finishing this one, so it stays on the back stack
            // beneath the login screen.
            Intent intent = new Intent(WaimaiZengzhiActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object object, int id, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject object, int id) {
            switch (id) {
                case 2:
                    // Gson maps the whole response body onto GetServiceResponse; the fields used
                    // below come from its data member.
                    GetServiceResponse bean = new com.google.gson.Gson().fromJson(object.toString(), GetServiceResponse.class);
                    GetServiceResponse.ServiceInfo data = bean.data;
                    String open_addservice = data.open_addservice;
                    // Only the exact string "0" turns the switch off; "1", any other value or a
                    // missing field (null) all turn it on.
                    if ("0".equals(open_addservice)) {
                        addServiceEnabled = false;
                    } else {
                        addServiceEnabled = true;
                    }
                    updateSwitchImage(mIvZengzhi, addServiceEnabled);
                    setViewVisible(ll_zengzhi, addServiceEnabled);
                    ValueService[] addservice = data.addservice;

                    // With no service list in the response, every row keeps whatever text it
                    // already had.
                    if (addservice != null)

                    {
                        // Each length branch fills rows 1 to n in array order; for example 3
                        // entries fill rows 1 to 3 and leave rows 4 and 5 untouched. An empty
                        // array or one longer than five matches no branch, so no row is filled.
                        // The time is shown as start + "-" + stop, which is the format
                        // saveServices later splits.
                        if (addservice.length == 1) {
                            mEtName1.setText(addservice[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);

                        }
                        if (addservice.length == 2) {
                            mEtName1.setText(addservice[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                            mEtName2.setText(data.addservice[1].name);
                            mEtPrice2.setText(data.addservice[1].price);
                            mTvBusinessDate2.setText(data.addservice[1].start + "-" + data.addservice[1].stop);

                        }
                        if (addservice.length == 3) {
                            mEtName1.setText(addservice[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                            mEtName2.setText(data.addservice[1].name);
                            mEtPrice2.setText(data.addservice[1].price);
                            mTvBusinessDate2.setText(data.addservice[1].start + "-" + data.addservice[1].stop);
                            mEtName3.setText(data.addservice[2].name);
                            mEtPrice3.setText(data.addservice[2].price);
                            mTvBusinessDate3.setText(data.addservice[2].start + "-" + data.addservice[2].stop);

                        }
                        if (addservice.length == 4) {
                            mEtName1.setText(addservice[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                            mEtName2.setText(data.addservice[1].name);
                            mEtPrice2.setText(data.addservice[1].price);
                            mTvBusinessDate2.setText(data.addservice[1].start + "-" + data.addservice[1].stop);
                            mEtName3.setText(data.addservice[2].name);
                            mEtPrice3.setText(data.addservice[2].price);
                            mTvBusinessDate3.setText(data.addservice[2].start + "-" + data.addservice[2].stop);
                            mEtName4.setText(data.addservice[3].name);
                            mEtPrice4.setText(data.addservice[3].price);
                            mTvBusinessDate4.setText(data.addservice[3].start + "-" + data.addservice[3].stop);

                        }
                        if (addservice.length == 5) {
                            mEtName1.setText(addservice[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                            mEtName2.setText(data.addservice[1].name);
                            mEtPrice2.setText(data.addservice[1].price);
                            mTvBusinessDate2.setText(data.addservice[1].start + "-" + data.addservice[1].stop);
                            mEtName3.setText(data.addservice[2].name);
                            mEtPrice3.setText(data.addservice[2].price);
                            mTvBusinessDate3.setText(data.addservice[2].start + "-" + data.addservice[2].stop);
                            mEtName4.setText(data.addservice[3].name);
                            mEtPrice4.setText(data.addservice[3].price);
                            mTvBusinessDate4.setText(data.addservice[3].start + "-" + data.addservice[3].stop);
                            mEtName5.setText(data.addservice[4].name);
                            mEtPrice5.setText(data.addservice[4].price);
                            mTvBusinessDate5.setText(data.addservice[4].start + "-" + data.addservice[4].stop);

                        }
                    }

                    break;
                // Save response: confirm with a toast and close the screen.
                case 1:
                    UIUtils.showToastSafe("设置增值服务成功");
                    finish();
                    break;
                default:

                    break;
            }

        }
    };
    /**
     * Collects the parameters of every request sent from this screen; putAll overwrites repeated
     * keys such as username and url with the latest request's values.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Takes the end time first and the start time second, both as "HH:mm". Both values parse onto
     * the same day, so only hour and minute decide the result. It returns true only when the end
     * is strictly later: ("18:00", "09:00") gives true, while equal times give false.
     */
    private boolean isValidTimeRange(String endTime, String startTime) {

        DateFormat sdf = new SimpleDateFormat("HH:mm");
        // 以日期格式来比较当前时间值

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        try {
            calendar1.setTime(sdf.parse(endTime));// 将字符串转换成日期格式
            calendar2.setTime(sdf.parse(startTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Calendar.compareTo returns a positive value only when calendar1 (the end) is after
        // calendar2 (the start).
        int res = calendar1.compareTo(calendar2);
        return res > 0;
    }

    @Override
    public void initData() {
        // Missing preference entries default to "", so the requests below are still sent with
        // empty credentials.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // Replaces the picker created at field initialisation, before any row click can use it.
        timeRangePicker = new TimeRangePicker();
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            // Loading runs only when there is an intent; shopId is null if the "shopid" extra is
            // absent.
            loadServiceInfo();
        }
    }

    @Override
    public void initView() {
        // The layout must be set and ButterKnife bound before mToolbar or any other bound view is
        // touched.
        setContentView(R.layout.activity_kc_zengzhi);
        ButterKnife.bind(this);
        mToolbar.setTitleText("增值服务");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
    }

    /**
     * type is the row number that onClick passed to createDialog, and values outside 1 to 5 change
     * nothing. The dialog is closed before validation, so a rejected range leaves the row with its
     * old text and the user must reopen the picker.
     */
    @Override
    public void onTimeSelected(String startDate, String endDate, int type) {
        if (pickerDialog.isShowing()) {
            pickerDialog.cancel();
        }
        // Arguments go in the end-then-start order that isValidTimeRange expects.
        boolean flag = isValidTimeRange(endDate, startDate);
        if (!flag) {
            UIUtils.showToastSafe("结束时间必须大于开始时间");
            return;
        }
        switch (type) {
            case 1:
                mTvBusinessDate1.setText(startDate + "-" + endDate);
                break;
            case 2:
                mTvBusinessDate2.setText(startDate + "-" + endDate);
                break;
            case 3:
                mTvBusinessDate3.setText(startDate + "-" + endDate);
                break;
            case 4:
                mTvBusinessDate4.setText(startDate + "-" + endDate);
                break;
            case 5:
                mTvBusinessDate5.setText(startDate + "-" + endDate);
                break;

        }


    }

    /**
     * The switch toggles state, image and visibility together. Each time row builds a dialog for
     * its own number, makes this activity the listener, and preloads the picker with the row's
     * current "start-end" text. An empty row returns before setTimeRange, so the picker keeps its
     * own starting range.
     */
    @Override
    @OnClick({R.id.iv_zengzhi, R.id.rl_business_date1, R.id.rl_business_date2, R.id.rl_business_date3, R.id.rl_business_date4, R.id.rl_business_date5, R.id.tv_save})
    public void onClick(View v) {
        String timeStr;
        switch (v.getId()) {
            case R.id.iv_zengzhi:
                // Changes local state only; nothing reaches the server until save is tapped.
                addServiceEnabled = !addServiceEnabled;
                updateSwitchImage(mIvZengzhi, addServiceEnabled);
                setViewVisible(ll_zengzhi, addServiceEnabled);
                break;
            case R.id.tv_save:
                // Save does not check the switch; the rows are collected and sent whether it is on
                // or off.
                saveServices();
                break;
            case R.id.rl_business_date1:
                pickerDialog = timeRangePicker.createDialog(WaimaiZengzhiActivity.this, 1);
                timeRangePicker.setOnDateRangeListener(WaimaiZengzhiActivity.this);
                timeStr = mTvBusinessDate1.getText().toString().trim();
                if (TextUtils.isEmpty(timeStr)) {
                    return;
                }
                timeRangePicker.setTimeRange(timeStr);
                break;
            case R.id.rl_business_date2:
                pickerDialog = timeRangePicker.createDialog(WaimaiZengzhiActivity.this, 2);
                timeRangePicker.setOnDateRangeListener(WaimaiZengzhiActivity.this);
                timeStr = mTvBusinessDate2.getText().toString().trim();
                if (TextUtils.isEmpty(timeStr)) {
                    return;
                }
                timeRangePicker.setTimeRange(timeStr);
                break;
            case R.id.rl_business_date3:
                pickerDialog = timeRangePicker.createDialog(WaimaiZengzhiActivity.this, 3);
                timeRangePicker.setOnDateRangeListener(WaimaiZengzhiActivity.this);
                timeStr = mTvBusinessDate3.getText().toString().trim();
                if (TextUtils.isEmpty(timeStr)) {
                    return;
                }
                timeRangePicker.setTimeRange(timeStr);
                break;
            case R.id.rl_business_date4:
                pickerDialog = timeRangePicker.createDialog(WaimaiZengzhiActivity.this, 4);
                timeRangePicker.setOnDateRangeListener(WaimaiZengzhiActivity.this);
                timeStr = mTvBusinessDate4.getText().toString().trim();
                if (TextUtils.isEmpty(timeStr)) {
                    return;
                }
                timeRangePicker.setTimeRange(timeStr);
                break;
            case R.id.rl_business_date5:
                pickerDialog = timeRangePicker.createDialog(WaimaiZengzhiActivity.this, 5);
                timeRangePicker.setOnDateRangeListener(WaimaiZengzhiActivity.this);
                timeStr = mTvBusinessDate5.getText().toString().trim();
                if (TextUtils.isEmpty(timeStr)) {
                    return;
                }
                timeRangePicker.setTimeRange(timeStr);
                break;

        }
    }


    /**
     * Builds the query with type "addservice", records it in requestParams and converts it through
     * GetRequest2.old. It is then sent with request id 2, so the reply lands in the load branch of
     * responseCallback and fills the screen.
     */
    public void loadServiceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("type", "addservice");
        params.put("url", HttpUrl.getshopinfoUrl);
        requestParams.putAll(params);
        HashMap<String, String> getCommoninfoParam = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, getCommoninfoParam, HttpUrl.getshopinfoUrl, responseCallback, 2, WaimaiZengzhiActivity.this);
    }

    /**
     * A row is included only when its name, price and time are all non-empty after trimming, so a
     * partly filled row is left out without any message. Included rows keep screen order but are
     * packed together: if row 2 is skipped, row 3 becomes index 1 of the array.
     */
    public void saveServices() {
        List<ValueService> valueServices = new ArrayList<>();
        ValueService valueService1 = null, valueService2 = null, valueService3 = null, valueService4 = null, valueService5 = null;
        String name1 = mEtName1.getText().toString().trim();
        String price1 = mEtPrice1.getText().toString().trim();
        String time1 = mTvBusinessDate1.getText().toString().trim();
        if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(price1) && !TextUtils.isEmpty(time1)) {
            valueService1 = new ValueService();
            valueService1.name = name1;
            valueService1.price = price1;
            // Relies on the "start-end" text written by onTimeSelected or by the load branch;
            // "09:00-12:00" splits into start "09:00" and stop "12:00".
            String[] times = time1.split("-");
            valueService1.start = times[0];
            valueService1.stop = times[1];
            valueServices.add(valueService1);
        }
        String name2 = mEtName2.getText().toString().trim();
        String price2 = mEtPrice2.getText().toString().trim();
        String time2 = mTvBusinessDate2.getText().toString().trim();
        if (!TextUtils.isEmpty(name2) && !TextUtils.isEmpty(price2) && !TextUtils.isEmpty(time2)) {
            valueService2 = new ValueService();
            valueService2.name = name2;
            valueService2.price = price2;
            String[] times = time2.split("-");
            valueService2.start = times[0];
            valueService2.stop = times[1];
            valueServices.add(valueService2);
        }
        String name3 = mEtName3.getText().toString().trim();
        String price3 = mEtPrice3.getText().toString().trim();
        String time3 = mTvBusinessDate3.getText().toString().trim();
        if (!TextUtils.isEmpty(name3) && !TextUtils.isEmpty(price3) && !TextUtils.isEmpty(time3)) {
            valueService3 = new ValueService();
            valueService3.name = name3;
            valueService3.price = price3;
            String[] times = time3.split("-");
            valueService3.start = times[0];
            valueService3.stop = times[1];
            valueServices.add(valueService3);
        }
        String name4 = mEtName4.getText().toString().trim();
        String price4 = mEtPrice4.getText().toString().trim();
        String time4 = mTvBusinessDate4.getText().toString().trim();
        if (!TextUtils.isEmpty(name4) && !TextUtils.isEmpty(price4) && !TextUtils.isEmpty(time4)) {
            valueService4 = new ValueService();
            valueService4.name = name4;
            valueService4.price = price4;
            String[] times = time4.split("-");
            valueService4.start = times[0];
            valueService4.stop = times[1];
            valueServices.add(valueService4);
        }
        String name5 = mEtName5.getText().toString().trim();
        String price5 = mEtPrice5.getText().toString().trim();
        String time5 = mTvBusinessDate5.getText().toString().trim();
        if (!TextUtils.isEmpty(name5) && !TextUtils.isEmpty(price5) && !TextUtils.isEmpty(time5)) {
            valueService5 = new ValueService();
            valueService5.name = name5;
            valueService5.price = price5;
            String[] times = time5.split("-");
            valueService5.start = times[0];
            valueService5.stop = times[1];
            valueServices.add(valueService5);
        }


        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        // Uses the same "1"/"0" encoding that the load branch reads back, where only "0" means
        // off.
        params.put("open_addservice", addServiceEnabled ? "1" : "0");
        ValueService[] objects = valueServices.toArray(new ValueService[0]);
        // fastjson writes the array as a JSON array string; when no row is complete the value sent
        // is "[]".
        String string = JSON.toJSONString(objects);
        params.put("addservice", string);
        params.put("url", HttpUrl.saveshopaddserviceUrl);
        requestParams.putAll(params);
        HashMap<String, String> getCommoninfoParam = GetRequest2.old(params);
        // Request id 1 sends the reply to the save branch, which shows the toast and finishes the
        // activity.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getCommoninfoParam, HttpUrl.saveshopaddserviceUrl, responseCallback, 1, WaimaiZengzhiActivity.this);
    }

    /**
     * Sets the on or off drawable as the view's background, not as its image source.
     */
    public void updateSwitchImage(ImageView view, boolean enabled) {
        int resId = enabled ? R.mipmap.btn_on : R.mipmap.btn_off;
        view.setBackgroundResource(resId);
    }

    public void setViewVisible(View view, boolean enabled) {
        // GONE instead of INVISIBLE, so the hidden rows take no layout space; their text is kept
        // and is still read by saveServices.
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}

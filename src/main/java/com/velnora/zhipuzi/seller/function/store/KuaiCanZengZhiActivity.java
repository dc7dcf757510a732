/*
 * Android screen where a store sets up to five add-on services, each with a name, a price and a
 * time-of-day range, behind one on/off switch. On start it requests the saved settings for the
 * shop id passed in the Intent, and the shared callback fills the switch and rows from the reply.
 * Tapping a time row opens a range picker; its result is checked and then written back into that
 * row's text. Saving gathers each complete row, sends the rows as JSON with the switch state, and
 * closes the screen once the server confirms. One callback handles both requests and tells them
 * apart by the request type passed with each call.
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
import com.velnora.zhipuzi.seller.bean.GetRequest;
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
import java.util.Map;

import org.json.JSONObject;

public class KuaiCanZengZhiActivity extends BaseActivity implements TimeRangePicker.OnDateRangeListener {
    /**
     * Shop id taken from the launching Intent and sent as "shop_id" with both the load and the
     * save request; stays null if the extra is absent.
     */
    private String shopId;
    private SharedPreferences preferences;
    private String username;
    private String password;
    /**
     * Dialog of the most recently opened range picker, assigned in onClick before the picker can
     * report back, so onDateRangeSelected can close it.
     */
    private Dialog dialog;
    private TimeRangePicker dateRangePicker = new TimeRangePicker();
    /**
     * Mirrors the on/off switch: set from the loaded settings, flipped on each tap of the switch,
     * and read by saveAddServices as "1" or "0".
     */
    private boolean addServiceEnabled = false;

    /**
     * Shared response handler for both requests; the request type given to excuteOnUiThread (2 for
     * load, 1 for save) comes back here to pick the branch.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object o, int requsettype, Exception e) {

        }

        @Override
        public void onFailure(Call call, int requsettype, Exception e) {

        }

        // A retry callback opens LoginActivity instead of sending the request again.
        @Override
        public void onRetry(int requestType) {
            Intent intent = new Intent(KuaiCanZengZhiActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestType) {

        }

        @Override
        public void onJsonResponse(JSONObject object, int requestType) {
            // 1: services saved, 2: services loaded
            switch (requestType) {
                case 1:
                    UIUtils.showToastSafe("设置增值服务成功");
                    KuaiCanZengZhiActivity.this.finish();
                    break;
                case 2:
                    // The response is mapped onto GetServiceResponse through com.google.gson.Gson.
                    GetServiceResponse getServiceResponse = new com.google.gson.Gson().fromJson(object.toString(), GetServiceResponse.class);
                    GetServiceResponse.ServiceInfo data = getServiceResponse.data;
                    // Only the exact string "0" turns the switch off; any other value, null
                    // included, turns it on.
                    if ("0".equals(data.open_addservice)) {
                        addServiceEnabled = false;
                    } else {
                        addServiceEnabled = true;
                    }
                    // The switch image and the visibility of the rows container are updated
                    // together, the same way a tap on the switch updates them.
                    setSwitchImage(mIvZengzhi, addServiceEnabled);
                    setViewVisible(ll_zengzhi, addServiceEnabled);
                    ValueService[] addservices = data.addservice;
                    // Each row's time is written as start + "-" + stop, the same format the picker
                    // writes, so saveAddServices can split it again. An array of any length other
                    // than one to five, zero included, leaves every row as it is.
                    if (addservices != null) {
                        // 1 2 3 4 5 个
                        if (addservices.length == 1) {
                            mEtName1.setText(addservices[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                        }
                        if (addservices.length == 2) {
                            mEtName1.setText(addservices[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                            mEtName2.setText(data.addservice[1].name);
                            mEtPrice2.setText(data.addservice[1].price);
                            mTvBusinessDate2.setText(data.addservice[1].start + "-" + data.addservice[1].stop);
                        }
                        if (addservices.length == 3) {
                            mEtName1.setText(addservices[0].name);
                            mEtPrice1.setText(data.addservice[0].price);
                            mTvBusinessDate1.setText(data.addservice[0].start + "-" + data.addservice[0].stop);
                            mEtName2.setText(data.addservice[1].name);
                            mEtPrice2.setText(data.addservice[1].price);
                            mTvBusinessDate2.setText(data.addservice[1].start + "-" + data.addservice[1].stop);
                            mEtName3.setText(data.addservice[2].name);
                            mEtPrice3.setText(data.addservice[2].price);
                            mTvBusinessDate3.setText(data.addservice[2].start + "-" + data.addservice[2].stop);
                        }
                        if (addservices.length == 4) {
                            mEtName1.setText(addservices[0].name);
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
                        if (addservices.length == 5) {
                            mEtName1.setText(addservices[0].name);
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
            }
        }
    };
    /**
     * Returns true when the first time of day is later than the second. Both
     * strings must be "HH:mm". Example: ("10:30", "08:00") gives true, ("08:00", "08:00") gives
     * false, and ("07:59", "08:00") gives false.
     */
    private boolean isEndAfterStart(String endStart, String startTime) {
        // Both strings are parsed with the same pattern, which carries no date, so the comparison
        // below comes down to the time of day.
        boolean isStartAfter = false;
        DateFormat df = new SimpleDateFormat("HH:mm");
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // If either string does not parse, the exception is only logged and that Calendar keeps
        // the current moment it got from getInstance, so the comparison then uses now for that
        // side.
        try {
            startDate.setTime(df.parse(endStart));
            endDate.setTime(df.parse(startTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = startDate.compareTo(endDate);
        // compareTo is positive only when the first time is strictly later, so equal times count
        // as an invalid range.
        isStartAfter = result > 0 ? true : false;
        return isStartAfter;
    }
    @Override
    public void initData() {
        // The credentials are read from the app-wide preferences before the load request is sent.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // Replaces the picker created by the field initializer with a fresh one.
        dateRangePicker = new TimeRangePicker();
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
            // The load request is sent only when there is a launching Intent; the rows are filled
            // later, in the callback.
            loadAddServices();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_kc_zengzhi);
        // Binding must come after setContentView, because ButterKnife looks up the annotated views
        // in the layout just set.
        ButterKnife.bind(this);
        mToolbar.setTitleText("增值服务");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                KuaiCanZengZhiActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    @Override
    public void onDateRangeSelected(String start, String end, int request) {
        // The picker's dialog is closed before validation, so an invalid range still dismisses it.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        // The arguments are given as end, then start, so this checks that the end is strictly
        // later. For "09:00"-"08:30" the toast is shown and the row keeps its previous text.
        if(!isEndAfterStart(end,start)){
            UIUtils.showToastSafe("结束时间必须大于开始时间");
            return;
        }
        // The request code is the row number that onClick passed to createDialog, so the chosen
        // range goes back to the row that was tapped.
        switch (request) {
            case 1:
                mTvBusinessDate1.setText(start + "-" + end);
                break;
            case 2:
                mTvBusinessDate2.setText(start + "-" + end);
                break;
            case 3:
                mTvBusinessDate3.setText(start + "-" + end);
                break;
            case 4:
                mTvBusinessDate4.setText(start + "-" + end);
                break;
            case 5:
                mTvBusinessDate5.setText(start + "-" + end);
                break;
        }
    }

    @OnClick({R.id.iv_zengzhi, R.id.rl_business_date1, R.id.rl_business_date2,
            R.id.rl_business_date3, R.id.rl_business_date4, R.id.rl_business_date5,
            R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zengzhi:
                // Tapping the switch only changes local state; nothing is sent until the user
                // saves.
                addServiceEnabled = !addServiceEnabled;
                setSwitchImage(mIvZengzhi, addServiceEnabled);
                setViewVisible(ll_zengzhi, addServiceEnabled);
                break;
            case R.id.rl_business_date1:
                // Each tap builds a new dialog tagged with its row number and registers this
                // activity as the listener, so the result comes back through onDateRangeSelected.
                dialog = dateRangePicker.createDialog(this, 1);
                dateRangePicker.setOnDateRangeListener(this);
                String dateTime1 = mTvBusinessDate1.getText().toString().trim();
                // When the row already holds a range, it is handed to the picker so the picker
                // starts from the current value; an empty row leaves the picker at its defaults.
                if (!TextUtils.isEmpty(dateTime1)) {
                    dateRangePicker.setTimeRange(mTvBusinessDate1.getText().toString().trim());
                }
                break;
            case R.id.rl_business_date2:
                dialog = dateRangePicker.createDialog(this, 2);
                dateRangePicker.setOnDateRangeListener(this);
                String dateTime2 = mTvBusinessDate2.getText().toString().trim();
                if (!TextUtils.isEmpty(dateTime2)) {
                    dateRangePicker.setTimeRange(mTvBusinessDate2.getText().toString().trim());
                }
                break;
            case R.id.rl_business_date3:
                dialog = dateRangePicker.createDialog(this, 3);
                dateRangePicker.setOnDateRangeListener(this);
                String dateTime3 = mTvBusinessDate3.getText().toString().trim();
                if (!TextUtils.isEmpty(dateTime3)) {
                    dateRangePicker.setTimeRange(mTvBusinessDate3.getText().toString().trim());
                }
                break;
            case R.id.rl_business_date4:
                dialog = dateRangePicker.createDialog(this, 4);
                dateRangePicker.setOnDateRangeListener(this);
                String dateTime4 = mTvBusinessDate4.getText().toString().trim();
                if (!TextUtils.isEmpty(dateTime4)) {
                    dateRangePicker.setTimeRange(mTvBusinessDate4.getText().toString().trim());
                }
                break;
            case R.id.rl_business_date5:
                dialog = dateRangePicker.createDialog(this, 5);
                dateRangePicker.setOnDateRangeListener(this);
                String dateTime5 = mTvBusinessDate5.getText().toString().trim();
                if (!TextUtils.isEmpty(dateTime5)) {
                    dateRangePicker.setTimeRange(mTvBusinessDate5.getText().toString().trim());
                }
                break;
            case R.id.tv_save:
                saveAddServices();
                break;
        }
    }

    /**
     * Collects the parameters of every request sent from this screen; a later request overwrites
     * earlier values under the same key.
     */
    private Map<String, String> requestParams = new HashMap<>();

    public void loadAddServices() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        // Only shop_id is added here; the shared GetRequest helper builds the full parameter map
        // that is sent.
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(params);
        // Request type 2 routes the reply to the branch of onJsonResponse that fills the rows.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.gettangshiaddservice, responseCallback, 2, this);

    }

    public void saveAddServices() {
        String name;
        String price;
        String date;
        ArrayList<ValueService> servicesArray = new ArrayList<>();
        name = mEtName1.getText().toString().trim();
        price = mEtPrice1.getText().toString().trim();
        date = mTvBusinessDate1.getText().toString().trim();
        // A row is kept only if its name, price and time are all non-empty; a partly filled row is
        // dropped without any message. The time text must contain "start-stop" joined by "-",
        // since index 1 of the split is read.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(date)) {
            ValueService valueService = new ValueService();
            valueService.name = name;
            valueService.price = price;
            valueService.start = date.split("-")[0];
            valueService.stop = date.split("-")[1];
            servicesArray.add(valueService);
        }
        name = mEtName2.getText().toString().trim();
        price = mEtPrice2.getText().toString().trim();
        date = mTvBusinessDate2.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(date)) {
            ValueService valueService = new ValueService();
            valueService.name = name;
            valueService.price = price;
            valueService.start = date.split("-")[0];
            valueService.stop = date.split("-")[1];
            servicesArray.add(valueService);
        }
        name = mEtName3.getText().toString().trim();
        price = mEtPrice3.getText().toString().trim();
        date = mTvBusinessDate3.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(date)) {
            ValueService valueService = new ValueService();
            valueService.name = name;
            valueService.price = price;
            valueService.start = date.split("-")[0];
            valueService.stop = date.split("-")[1];
            servicesArray.add(valueService);
        }
        name = mEtName4.getText().toString().trim();
        price = mEtPrice4.getText().toString().trim();
        date = mTvBusinessDate4.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(date)) {
            ValueService valueService = new ValueService();
            valueService.name = name;
            valueService.price = price;
            valueService.start = date.split("-")[0];
            valueService.stop = date.split("-")[1];
            servicesArray.add(valueService);
        }
        name = mEtName5.getText().toString().trim();
        price = mEtPrice5.getText().toString().trim();
        date = mTvBusinessDate5.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(date)) {
            ValueService valueService = new ValueService();
            valueService.name = name;
            valueService.price = price;
            valueService.start = date.split("-")[0];
            valueService.stop = date.split("-")[1];
            servicesArray.add(valueService);
        }

        // Kept rows are packed in row order with no gaps. For example, if only rows 1 and 3 are
        // complete, the array has two entries, and the next load shows the old row 3 in row 2.
        ValueService[] valueServices = servicesArray.toArray(new ValueService[]{});
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        // 0: closed, 1: open
        params.put("open_addservice", addServiceEnabled ? "1" : "0");
        // The rows travel as a single JSON array string built by fastjson, under the "addservice"
        // parameter.
        params.put("addservice", JSON.toJSONString(valueServices));
        requestParams.putAll(params);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(params);
        // Request type 1 makes the callback show the success toast and close the screen.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.settangshiaddservice, responseCallback, 1, this);

    }

    public void setSwitchImage(ImageView imageView, boolean flag) {
        // The switch is drawn by changing the view's background resource; the image's source is
        // not used for this.
        imageView.setBackgroundResource(flag ? R.mipmap.btn_on : R.mipmap.btn_off);
    }

    public void setViewVisible(View view, boolean flag) {
        // GONE also removes the view from the layout, so the rows take up no space while the
        // switch is off.
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Container holding the five service rows, shown or hidden to follow the switch.
     */
    @BindView(R.id.ll_zengzhi)
    LinearLayout ll_zengzhi;
    @BindView(R.id.iv_zengzhi)
    ImageView mIvZengzhi;
    @BindView(R.id.et_name1)
    EditText mEtName1;
    @BindView(R.id.et_price1)
    EditText mEtPrice1;
    /**
     * Tappable row for the first time range; its click opens the range picker for row 1.
     */
    @BindView(R.id.rl_business_date1)
    LinearLayout mRlBusinessDate1;
    /**
     * Shows row 1's range as "start-stop"; the picker writes it and saveAddServices reads it back.
     */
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
}

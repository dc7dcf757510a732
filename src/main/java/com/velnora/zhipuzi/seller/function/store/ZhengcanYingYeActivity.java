/*
 * Shows and edits a shop's dinner business settings: four on/off switches, an order reminder and a
 * notice text, and up to four named opening time ranges. initData reads the shop id from the
 * launching Intent and sends a load request with request code 0, and the shared callback fills the
 * switches, texts and time rows from the reply. Clicking a switch flips its flag and icon.
 * Clicking a time row opens a picker whose result comes back through onTimeRangeSelected and is
 * stored in that row's start and stop fields. The save button sends every flag, the trimmed texts
 * and the stored times with request code 1, and a successful reply closes the screen.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.BusinessInfo;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.TimeRangePicker;

import okhttp3.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own time-range listener, so picker results land in onTimeRangeSelected; the
 * int passed to createDialog comes back there as type and chooses the row.
 */
public class ZhengcanYingYeActivity extends BaseActivity implements TimeRangePicker.OnDateRangeListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tv_business_date1)
    TextView mTvBusinessDate1;
    @BindView(R.id.iv_wechat_xiadan)
    ImageView mIvWechatXiadan;
    @BindView(R.id.et_wechat_tips)
    EditText mEtWechatTips;
    @BindView(R.id.iv_service_gonggao)
    ImageView mIvServiceGonggao;
    @BindView(R.id.et_service_gonggao)
    EditText mEtServiceGonggao;
    @BindView(R.id.iv_show_waiter)
    ImageView mIvShowWaiter;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Taken from the Intent extra "shopId" and sent as shop_id in both the load and the save
     * request; a missing extra leaves it null.
     */
    private String shopId;
    /**
     * Holds the picker dialog most recently opened from a time row. It is only assigned in
     * onClick, and onTimeRangeSelected cancels it.
     */
    private AlertDialog dateDialog;
    /**
     * One picker serves all four rows; each open rebuilds its dialog with the row number.
     */
    private TimeRangePicker timeRangePicker = new TimeRangePicker();
    /**
     * Created and shown only by loadBusinessInfo; every callback path checks null and isShowing
     * before dismissing it.
     */
    private MessageDialog loadingDialog;
    /**
     * For this flag and the two below, true means the switch shows btn_on and is saved as "1", and
     * false means btn_off and "0".
     */
    private boolean wechatXiadanOn;
    private boolean serviceGonggaoOn;
    private boolean showWaiterOn;

    @BindView(R.id.rl_business_date1)
    LinearLayout mRlBusinessDate1;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Row 1's start and stop as sent on save: the server's raw value after a load, or the picker's
     * HH:mm after a pick, so a loaded "09:00:00" is sent back unchanged until the row is picked
     * again.
     */
    private String shopStartTime;
    private String shopStopTime;

    //  yingyeshiduan
    private String shopStartTime2;
    /**
     * Rows 2 to 4 follow the same rule as row 1; a row that is never loaded or picked stays null
     * and goes into the save map as null.
     */
    private String shopStopTime2;
    private String shopStartTime3;
    private String shopStopTime3;
    private String shopStartTime4;
    private String shopStopTime4;

    @BindView(R.id.tv_business_date2)
    TextView mTvBusinessDate2;
    @BindView(R.id.tv_business_date3)
    TextView mTvBusinessDate3;
    @BindView(R.id.tv_business_date4)
    TextView mTvBusinessDate4;
    @BindView(R.id.rl_business_date2)
    LinearLayout mRlBusinessDate2;
    @BindView(R.id.rl_business_date3)
    LinearLayout mRlBusinessDate3;
    @BindView(R.id.rl_business_date4)
    LinearLayout mRlBusinessDate4;

    // 是否开启自主支付
    private boolean selfPayOn = false;
    @BindView(R.id.iv_byself_pay)
    ImageView mIvByselfPay;

    /**
     * Names of the four time rows, filled from the load reply and sent back trimmed on save as
     * timeline_name1 to timeline_name4.
     */
    @BindView(R.id.et_time_name1)
    TextView et_time_name1;
    @BindView(R.id.et_time_name2)
    TextView et_time_name2;
    @BindView(R.id.et_time_name3)
    TextView et_time_name3;
    @BindView(R.id.et_time_name4)
    TextView et_time_name4;

    /**
     *  判断时间的大小
     */
    private boolean isTimeNotBefore(String start_time, String stop_time) {
        // Returns true when start_time is the same minute as stop_time or later. Both strings are
        // "HH:mm", as the time picker hands them back. If parsing fails, the error is only printed and
        // that Calendar keeps the moment getInstance was called.
        DateFormat format = new SimpleDateFormat("HH:mm");
        Calendar start = Calendar.getInstance();
        Calendar stop = Calendar.getInstance();
        try {
            start.setTime(format.parse(start_time));
            stop.setTime(format.parse(stop_time));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // 返回 0 表示相等；
        // 返回 1 表示大于；
        // 返回 -1 表示小于；
        int result = start.compareTo(stop);
        // Equal times count as not before, so a caller that checks end against start accepts a
        // zero-length range such as 12:00-12:00.
        return result >= 0;
    }

    /**
     * Shared by the load (request code 0) and the save (request code 1). The code passed to
     * excuteOnUiThread comes back as requestCode in onJsonResponse and chooses the branch.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Besides closing the loading dialog, opens LoginActivity without finishing this
            // screen, so it stays on the back stack.
            Intent intent = new Intent(ZhengcanYingYeActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    // The server uses "0" for off, so "0" passes true to each update method, and
                    // passing true turns the switch off.
                    if ("0".equals(bean.data.ordervalid)) {
                        updateWechatXiadanToggle(true);
                    } else {
                        updateWechatXiadanToggle(false);
                    }
                    if ("0".equals(bean.data.shop_notice_used)) {
                        updateServiceGonggaoToggle(true);
                    } else {
                        updateServiceGonggaoToggle(false);
                    }
                    if ("0".equals(bean.data.is_show_waiter)) {
                        updateShowWaiterToggle(true);
                    } else {
                        updateShowWaiterToggle(false);
                    }
                    if ("0".equals(bean.data.open_selfpay)) {
                        updateSelfPayToggle(true);
                    } else {
                        updateSelfPayToggle(false);
                    }

                    et_time_name1.setText(bean.data.timeline_name);
                    et_time_name2.setText(bean.data.timeline_name2);
                    et_time_name3.setText(bean.data.timeline_name3);
                    et_time_name4.setText(bean.data.timeline_name4);
                    mEtWechatTips.setText(bean.data.ordervalid_remind);
                    mEtServiceGonggao.setText(bean.data.shop_notice);

                    // yingyeshiduan
                    shopStartTime = bean.data.shop_start_time;
                    // Raw server values are kept as they are for the save; only the displayed text
                    // drops the seconds, through formatRange.
                    shopStopTime = bean.data.shop_stop_time;

                    shopStartTime2 = bean.data.shop_start_time_2;
                    shopStopTime2 = bean.data.shop_stop_time_2;

                    shopStartTime3 = bean.data.shop_start_time_3;
                    shopStopTime3 = bean.data.shop_stop_time_3;

                    shopStartTime4 = bean.data.shop_start_time_4;
                    shopStopTime4 = bean.data.shop_stop_time_4;


                    // A row whose start or stop time is null or empty is shown blank; other times must contain a colon.
                    mTvBusinessDate1.setText(formatRange(bean.data.shop_start_time, bean.data.shop_stop_time));
                    mTvBusinessDate2.setText(formatRange(bean.data.shop_start_time_2, bean.data.shop_stop_time_2));
                    mTvBusinessDate3.setText(formatRange(bean.data.shop_start_time_3, bean.data.shop_stop_time_3));
                    mTvBusinessDate4.setText(formatRange(bean.data.shop_start_time_4, bean.data.shop_stop_time_4));
                    break;
                // The save reply shows a toast and closes the screen. It does not touch
                // loadingDialog, which saveBusinessInfo never shows.
                case 1:
                    UIUtils.showToastSafe("保存成功");
                    finish();
                    break;
            }

        }


        @Override
        public void onObjectFailure(Object o, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    private void loadBusinessInfo() {
        // The callback's failure, retry and reply paths dismiss this dialog. The request sends
        // shop_id merged with the common request params to getdinnerbusiness, with request code 0.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        requestParams.putAll(map);
        HashMap<String, String> combinedRequestParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, combinedRequestParams, HttpUrl.getdinnerbusiness, requestCallback, 0, this);
    }

    private void saveBusinessInfo() {
        // Maps each switch flag to "1" for on and "0" for off, the reverse of what the load
        // applies, so saving unchanged settings sends back the values that were read.
        BusinessInfo businessInfo = new BusinessInfo();
        if (!wechatXiadanOn)
            businessInfo.ordervalid = "0";
        else
            businessInfo.ordervalid = "1";
        if (!serviceGonggaoOn)
            businessInfo.shop_notice_used = "0";
        else
            businessInfo.shop_notice_used = "1";
        if (!showWaiterOn)
            businessInfo.is_show_waiter = "0";
        else
            businessInfo.is_show_waiter = "1";

        // 自主付款按钮
        if (!selfPayOn)
            businessInfo.open_selfpay = "0";
        else
            businessInfo.open_selfpay = "1";
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("ordervalid", businessInfo.ordervalid);
        // Both texts are trimmed before sending, so a reminder of only spaces is sent as an empty
        // string.
        map.put("ordervalid_remind", mEtWechatTips.getText().toString().trim());
        map.put("shop_notice_used", businessInfo.shop_notice_used);
        map.put("shop_notice", mEtServiceGonggao.getText().toString().trim());
        map.put("is_show_waiter", businessInfo.is_show_waiter);
        // 自主支付
        map.put("open_selfpay", businessInfo.open_selfpay);

        map.put("shop_start_time", shopStartTime);
        map.put("shop_stop_time", shopStopTime);
        // yindyeshiduan
        map.put("shop_start_time_2", shopStartTime2);
        map.put("shop_stop_time_2", shopStopTime2);

        map.put("shop_start_time_3", shopStartTime3);
        map.put("shop_stop_time_3", shopStopTime3);

        map.put("shop_start_time_4", shopStartTime4);
        map.put("shop_stop_time_4", shopStopTime4);

        map.put("timeline_name1", et_time_name1.getText().toString().trim());
        map.put("timeline_name2", et_time_name2.getText().toString().trim());
        map.put("timeline_name3", et_time_name3.getText().toString().trim());
        map.put("timeline_name4", et_time_name4.getText().toString().trim());

        requestParams.putAll(map);
        HashMap<String, String> combinedRequestParams = GetRequest.getCommonRequestParams(map);
        // Request code 1 routes the reply to the branch that shows a toast and finishes.
        OkhttpUtils.getInstance().excuteOnUiThread(10, combinedRequestParams, HttpUrl.setdinnerbusiness, requestCallback, 1, this);
    }

    /**
     * The argument is the state to leave, not the one to enter: true turns the switch off and
     * false turns it on. onClick passes the current flag, so each click flips it. For example,
     * selfPayOn true gives updateSelfPayToggle(true), which sets selfPayOn to false and shows
     * btn_off.
     */
    private void updateSelfPayToggle(boolean b) {
        if (b) {
            selfPayOn = false;
            mIvByselfPay.setBackgroundResource(R.mipmap.btn_off);
        } else {
            selfPayOn = true;
            mIvByselfPay.setBackgroundResource(R.mipmap.btn_on);
        }
    }


    /**
     * Takes the same inverted argument as updateSelfPayToggle, for the notice switch.
     */
    private void updateServiceGonggaoToggle(boolean b) {
        if (b) {
            serviceGonggaoOn = false;
            mIvServiceGonggao.setBackgroundResource(R.mipmap.btn_off);

        } else {
            serviceGonggaoOn = true;
            mIvServiceGonggao.setBackgroundResource(R.mipmap.btn_on);
        }
    }

    /**
     * Takes the same inverted argument as updateSelfPayToggle, for the waiter switch.
     */
    private void updateShowWaiterToggle(boolean b) {
        if (b) {
            showWaiterOn = false;
            mIvShowWaiter.setBackgroundResource(R.mipmap.btn_off);
        } else {
            showWaiterOn = true;
            mIvShowWaiter.setBackgroundResource(R.mipmap.btn_on);
        }
    }

    /**
     * Takes the same inverted argument as updateSelfPayToggle, for the order switch.
     */
    private void updateWechatXiadanToggle(boolean b) {
        if (b) {
            wechatXiadanOn = false;
            mIvWechatXiadan.setBackgroundResource(R.mipmap.btn_off);
        } else {
            wechatXiadanOn = true;
            mIvWechatXiadan.setBackgroundResource(R.mipmap.btn_on);
        }
    }

    /**
     * Keeps the part before the first colon and the part after it, so "09:30:00" and "09:30" both
     * give "09:30". A string with no colon throws ArrayIndexOutOfBoundsException.
     */
    public String trimSeconds(String time) {
        String[] split = time.split(":");
        return split[0] + ":" + split[1];
    }

    /**
     * For example, "09:00:00" and "14:00:00" give "09:00-14:00", and a null or empty start or stop
     * gives "".
     */
    private String formatRange(String start, String stop) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop)) {
            return "";
        }
        return trimSeconds(start) + "-" + trimSeconds(stop);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        loadBusinessInfo();
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_zc_yingye);
        // Must come after setContentView so that the @BindView fields and @OnClick handlers find
        // their views in the inflated layout.
        ButterKnife.bind(this);

        mToolbar.setTitleText("营业信息");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Back closes the screen without saving; times picked or switches changed since
                // the load are dropped.
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }


    @Override
    public void onTimeRangeSelected(String startDate, String endDate, int type) {
        // The dialog closes before the check, so a rejected range also closes the picker and
        // leaves the row's text and fields unchanged.
        if (dateDialog.isShowing()) {
            dateDialog.cancel();
        }
        // 添加判断条件：结束时间不可小于开始时间
        if (!isTimeNotBefore(endDate, startDate)) {
            UIUtils.showToastSafe("结束时间需要大于开始时间！");
        } else {
            // type is the row number given to createDialog in onClick, and any other value changes
            // nothing. Picked strings are stored and shown as the picker returns them, without
            // going through trimSeconds.
            switch (type) {
                case 1:
                    mTvBusinessDate1.setText(startDate + "-" + endDate);
                    shopStartTime = startDate;
                    shopStopTime = endDate;
                    break;
                case 2:
                    mTvBusinessDate2.setText(startDate + "-" + endDate);
                    shopStartTime2 = startDate;
                    shopStopTime2 = endDate;
                    break;
                case 3:
                    mTvBusinessDate3.setText(startDate + "-" + endDate);
                    shopStartTime3 = startDate;
                    shopStopTime3 = endDate;
                    break;
                case 4:
                    mTvBusinessDate4.setText(startDate + "-" + endDate);
                    shopStartTime4 = startDate;
                    shopStopTime4 = endDate;
                    break;
            }
        }
    }


    @OnClick({R.id.iv_service_gonggao, R.id.iv_wechat_xiadan, R.id.iv_show_waiter, R.id.tv_save, R.id.rl_business_date1, R.id.rl_business_date2, R.id.rl_business_date3, R.id.rl_business_date4, R.id.iv_byself_pay})
    @Override
    public void onClick(View v) {
        // Each time row builds a fresh picker dialog tagged with its row number and registers this
        // activity as the listener. If the row already shows a range, the picker is seeded with
        // that "start-end" text, which comes from formatRange or from an earlier pick.
        switch (v.getId()) {
            case R.id.rl_business_date1:
                dateDialog = timeRangePicker.createDialog(this, 1);
                timeRangePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(mTvBusinessDate1.getText().toString().trim())) {
                    timeRangePicker.setTimeRange(mTvBusinessDate1.getText().toString().trim());

                }
                break;
            case R.id.rl_business_date2:
                dateDialog = timeRangePicker.createDialog(this, 2);
                timeRangePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(mTvBusinessDate2.getText().toString().trim())) {
                    timeRangePicker.setTimeRange(mTvBusinessDate2.getText().toString().trim());

                }
                break;
            case R.id.rl_business_date3:
                dateDialog = timeRangePicker.createDialog(this, 3);
                timeRangePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(mTvBusinessDate3.getText().toString().trim())) {
                    timeRangePicker.setTimeRange(mTvBusinessDate3.getText().toString().trim());

                }
                break;
            case R.id.rl_business_date4:
                dateDialog = timeRangePicker.createDialog(this, 4);
                timeRangePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(mTvBusinessDate4.getText().toString().trim())) {
                    timeRangePicker.setTimeRange(mTvBusinessDate4.getText().toString().trim());

                }
                break;
            case R.id.iv_wechat_xiadan:
                // Passing the current flag makes the update method flip it; the same holds for the
                // other switch clicks below.
                updateWechatXiadanToggle(wechatXiadanOn);
                break;
            case R.id.iv_service_gonggao:
                updateServiceGonggaoToggle(serviceGonggaoOn);
                break;
            case R.id.iv_show_waiter:
                updateShowWaiterToggle(showWaiterOn);
                break;
            case R.id.tv_save:
                // Sends the current switches, texts and stored times. This path checks no field
                // beyond the end-after-start rule applied when each range was picked.
                saveBusinessInfo();
                break;
            case R.id.iv_byself_pay:
                updateSelfPayToggle(selfPayOn);
                break;
        }

    }
}

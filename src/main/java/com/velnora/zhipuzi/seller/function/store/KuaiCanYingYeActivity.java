/*
 * Shows and edits a shop's ordering and opening-hours settings: three on/off switches, two texts
 * and three daily time ranges, which it sends back to the server. initView inflates and binds the
 * layout, and initData reads the shopId extra and requests the current values under id 1. The
 * shared requestCallback handles reply 1 by filling the texts, switches and time labels, and reply
 * 2 (the save) by showing a toast and closing. Switch taps flip boolean fields and redraw at once,
 * time rows open one reused TimeRangePicker whose choice returns through onDateRangeSelected, and
 * saveBusinessInfo turns those fields and the two texts into the save request.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velnora.zhipuzi.seller.widget.TimeRangePicker;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnDateRangeListener so the picker can hand back a chosen range together with the
 * number of the row that opened it.
 */
public class KuaiCanYingYeActivity extends BaseActivity implements TimeRangePicker.OnDateRangeListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.iv_wechat_xiadan)
    ImageView mIvWechatXiadan;
    @BindView(R.id.iv_service_gonggao)
    ImageView mIvServiceGonggao;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_ww)
    LinearLayout ll_ww;
    @BindView(R.id.ll_gonggao)
    LinearLayout ll_gonggao;
    @BindView(R.id.et_wechat_tips)
    EditText mEtWechatTips;
    @BindView(R.id.et_service_gonggao)
    EditText mEtServiceGonggao;
    @BindView(R.id.tv_business_date1)
    TextView mTvBusinessDate1;
    @BindView(R.id.rl_business_date1)
    LinearLayout mRlBusinessDate1;
    @BindView(R.id.tv_business_date2)
    TextView mTvBusinessDate2;
    @BindView(R.id.rl_business_date2)
    LinearLayout mRlBusinessDate2;

    @BindView(R.id.tv_business_date3)
    TextView mTvBusinessDate3;
    @BindView(R.id.rl_business_date3)
    LinearLayout mRlBusinessDate3;
    @BindView(R.id.iv_show_waiter)
    ImageView mIvShowWaiter;
    /**
     * Last dialog created by the picker; onDateRangeSelected closes it if it is still showing.
     */
    private AlertDialog dialog;
    private TimeRangePicker datePicker = new TimeRangePicker();
    /**
     * Time fields hold what will be sent on save: the raw server strings after loading (the labels
     * show them without seconds), or the picker's strings after a choice.
     */
    private String businessStartTime1; //营业时间1的开始时间
    private String businessStopTime1; //营业时间1的结束时间
    private String businessStartTime2; //营业时间2的开始时间
    private String businessStopTime2; //营业时间2的结束时间
    private String businessStartTime3;
    private String businessStopTime3;
    /**
     * Each boolean mirrors one switch image; a tap flips it and the save encodes it as "1" or "0".
     */
    private boolean isOrderValid; // 是否开启微信预订
    private boolean isShopNoticeUsed; // 是否开启店铺公告
    private boolean isShowWaiter = false; // 对应 is_show_waiter 开关
    private String shopId; // 门店id

    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        // 获取 intent 携带的数据
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
            // 获取营业信息
            loadBusinessInfo();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_kc_yingye);
        ButterKnife.bind(this);
        mToolbar.setTitleText("营业信息");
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

    @Override
    @OnClick({R.id.iv_wechat_xiadan, R.id.iv_service_gonggao, R.id.rl_business_date1, R.id.rl_business_date2, R.id.tv_save, R.id.iv_show_waiter, R.id.rl_business_date3})
    public void onClick(View view) {
        // Switch taps only change local state and visuals; nothing reaches the server until
        // tv_save is tapped.
        switch (view.getId()) {
            case R.id.iv_wechat_xiadan:
                // The linked row (ll_ww here, ll_gonggao below) is shown or hidden together with
                // the switch, so its visibility always matches the flag.
                isOrderValid = !isOrderValid;
                setSwitchState(mIvWechatXiadan, isOrderValid);
                setViewVisible(ll_ww, isOrderValid);
                break;
            case R.id.iv_service_gonggao:
                isShopNoticeUsed = !isShopNoticeUsed;
                setSwitchState(mIvServiceGonggao, isShopNoticeUsed);
                setViewVisible(ll_gonggao, isShopNoticeUsed);
                break;
            case R.id.iv_show_waiter:
                // Passing the current value makes setShowWaiterState flip it: true turns it off,
                // false turns it on.
                setShowWaiterState(isShowWaiter);
                break;
            case R.id.rl_business_date1:
                // The row number given to createDialog comes back as clickBtn in
                // onDateRangeSelected and selects which label and fields are updated; the listener
                // is set again each time because one picker instance serves all three rows.
                dialog = datePicker.createDialog(this, 1);
                datePicker.setOnDateRangeListener(this);
                // An empty label, as when the server sent no time for that row, leaves the picker
                // at its own default instead of presetting a range.
                if (!TextUtils.isEmpty(mTvBusinessDate1.getText().toString().trim())) {
                    datePicker.setDate(mTvBusinessDate1.getText().toString().trim());
                }
                break;
            case R.id.rl_business_date2:
                dialog = datePicker.createDialog(this, 2);
                datePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(mTvBusinessDate2.getText().toString().trim())) {
                    // 时间控件显示时间2
                    datePicker.setDate(mTvBusinessDate2.getText().toString().trim());
                }
                break;
            case R.id.rl_business_date3:
                dialog = datePicker.createDialog(this, 3);
                datePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(mTvBusinessDate3.getText().toString().trim())) {
                    // 时间控件显示时间3
                    datePicker.setDate(mTvBusinessDate3.getText().toString().trim());
                }
                break;
            case R.id.tv_save:
                // 保存营业信息到服务器
                saveBusinessInfo();
                break;
        }
    }

    /**
     * 根据当前状态切换 is_show_waiter 开关：传入 true 则关闭，否则打开
     * @param isShowWaiter 当前开关状态
     */
    public void setShowWaiterState(boolean isShowWaiter) {
        // Sets the field to the opposite of the argument, not to the argument; both the tap
        // handler and the load reply depend on this inversion.
        if (isShowWaiter){
            this.isShowWaiter = false;
            mIvShowWaiter.setBackgroundResource(R.mipmap.btn_off);
        }else {
            this.isShowWaiter = true;
            mIvShowWaiter.setBackgroundResource(R.mipmap.btn_on);
        }
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject result, int requestId) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int method) {
            // The id passed to excuteOnUiThread picks the branch: 1 from loadBusinessInfo, 2 from
            // saveBusinessInfo.
            switch (method) {
                case 1: // 获取营业信息的返回
                    PublicFormatBean2 formatBean2 = new com.google.gson.Gson()
                            .fromJson(response.toString(), PublicFormatBean2.class);
                    // 在edittext显示提示语和公告
                    mEtWechatTips.setText(formatBean2.data.ordervalid_remind);
                    mEtServiceGonggao.setText(formatBean2.data.shop_notice);

                    // 匹配开关的状态 以及营业时间
                    if ("0".equals(formatBean2.data.ordervalid)) {
                        isOrderValid = false;
                    } else {
                        isOrderValid = true;
                    }
                    setSwitchState(mIvWechatXiadan, isOrderValid);
                    setViewVisible(ll_ww, isOrderValid);

                    if ("0".equals(formatBean2.data.shop_notice_used)) {
                        isShopNoticeUsed = false;
                    } else {
                        isShopNoticeUsed = true;
                    }
                    setSwitchState(mIvServiceGonggao, isShopNoticeUsed);
                    setViewVisible(ll_gonggao, isShopNoticeUsed);

                    // Passing true makes setShowWaiterState switch off, so "0" shows the switch
                    // off and any other value shows it on.
                    if (formatBean2.data.is_show_waiter.equals("0")){
                        setShowWaiterState(true);
                    }else {
                        setShowWaiterState(false);
                    }
                    // 赋值
                    businessStartTime1 = formatBean2.data.shop_start_time;
                    businessStopTime1 = formatBean2.data.shop_stop_time;
                    businessStartTime2 = formatBean2.data.shop_start_time_2;
                    businessStopTime2 = formatBean2.data.shop_stop_time_2;
                    businessStartTime3 = formatBean2.data.shop_start_time_3;
                    businessStopTime3 = formatBean2.data.shop_stop_time_3;
                    // 显示营业时间
                    mTvBusinessDate1.setText(formatRange(formatBean2.data.shop_start_time, formatBean2.data.shop_stop_time));
                    mTvBusinessDate2.setText(formatRange(formatBean2.data.shop_start_time_2, formatBean2.data.shop_stop_time_2));
                    mTvBusinessDate3.setText(formatRange(formatBean2.data.shop_start_time_3, formatBean2.data.shop_stop_time_3));
                    break;
                case 2: // 保存的返回
                    UIUtils.showToastSafe("设置成功");
                    // The screen closes only once the save reply arrives.
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {

        }
    };

    @Override
    public void onDateRangeSelected(String startTime, String stopTime, int clickBtn) {
        // The dialog is closed before validation, so a rejected range also closes it and leaves
        // the row's earlier label and times unchanged.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        // Equal times pass: 09:00-18:00 and 09:00-09:00 are accepted, 18:00-09:00 is rejected with
        // a toast.
        if (!isEndAfterStart(stopTime, startTime)){
            UIUtils.showToastSafe("结束时间需要大于开始时间！");
            return;
        }
        switch (clickBtn) {
            case 1:
                mTvBusinessDate1.setText(startTime + "-" + stopTime);
                businessStartTime1 = startTime;
                businessStopTime1 = stopTime;
                break;
            case 2:
                mTvBusinessDate2.setText(startTime + "-" + stopTime);
                businessStartTime2 = startTime;
                businessStopTime2 = stopTime;
                break;
            case 3:
                mTvBusinessDate3.setText(startTime + "-" + stopTime);
                businessStartTime3 = startTime;
                businessStopTime3 = stopTime;
                break;
        }
    }
    /**
     * Both strings are parsed with the pattern HH:mm onto the same base date, so only the time of
     * day is compared; it returns true when end is at or after start, and a range that crosses
     * midnight is rejected.
     */
    private boolean isEndAfterStart(String endTime, String startTime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("HH:mm");
        Calendar calEnd = Calendar.getInstance();
        Calendar calStart = Calendar.getInstance();
        try{

            calEnd.setTime(simpleDateFormat.parse(endTime));
            calStart.setTime(simpleDateFormat.parse(startTime));
        } catch (ParseException e) {

            System.err.println("格式不正确");
        }

        int result = calEnd.compareTo(calStart);
        return result >= 0;
    }
    /**
     * 获得当前营业信息
     */
    private void loadBusinessInfo() {
        // shop_id is the only parameter; GetRequest.getCommonRequestParams builds the map that is
        // actually sent from it.
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> commonRequestParams
                = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10,
                commonRequestParams, HttpUrl.gettangshibusiness, requestCallback, 1, this);
    }

    /**
     * 设置营业信息
     */
    private void saveBusinessInfo() {
        // 封装 business info实体类
        BusinessInfo businessInfo = new BusinessInfo();

        // Flags travel as the strings "1" and "0", matching the "0" check used when the load reply
        // is read.
        if (isOrderValid) {
            businessInfo.ordervalid = "1";
        } else {
            businessInfo.ordervalid = "0";
        }

        if (isShopNoticeUsed) {
            businessInfo.shop_notice_used = "1";
        } else {
            businessInfo.shop_notice_used = "0";
        }
        if (isShowWaiter) {
            businessInfo.is_show_waiter = "1";
        } else {
            businessInfo.is_show_waiter = "0";
        }
        // 请求参数
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("ordervalid", businessInfo.ordervalid); // 是否开启微信预订
        // Both texts are trimmed and sent even while their switch is off, so switching a feature
        // off keeps its text on the server.
        params.put("ordervalid_remind", mEtWechatTips.getText().toString().trim()); // 微信预订提示
        params.put("shop_notice_used", businessInfo.shop_notice_used); // 是否开启营业公告
        params.put("shop_notice", mEtServiceGonggao.getText().toString().trim()); // 营业公告
        params.put("is_show_waiter",businessInfo.is_show_waiter);

        // Each time is sent exactly as stored, whether it came from the load reply or from the
        // picker.
        params.put("shop_start_time", businessStartTime1); // 营业开始时间1
        params.put("shop_stop_time", businessStopTime1); // 营业结束时间1
        params.put("shop_start_time_2", businessStartTime2); // 营业开始时间2
        params.put("shop_stop_time_2", businessStopTime2); // 营业结束时间2
        params.put("shop_start_time_3", businessStartTime3); // 营业开始时间3
        params.put("shop_stop_time_3", businessStopTime3); // 营业结束时间3
        requestParams.putAll(params);
        HashMap<String, String> commonRequestParams
                = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10,
                commonRequestParams, HttpUrl.settangshibusiness, requestCallback, 2, this);
    }


    /**
     * Example: "09:00:00" and "21:30:00" give "09:00-21:30"; if either is empty the result is "".
     */
    private String formatRange(String start, String stop) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop)) {
            return "";
        }
        return formatTime(start) + "-" + formatTime(stop);
    }

    /**
     * 去掉秒
     */
    public String formatTime(String time) {
        // Keeps the first two colon-separated parts, e.g. "08:15:00" becomes "08:15"; the input
        // must contain at least one colon.
        String[] split = time.split(":");
        return split[0] + ":" + split[1];
    }

    /**
     * 设置开关的选中和没有选中状态
     *
     * @param imageView 点击的开关
     * @param isChecked 当前开关是否被选中
     */
    public void setSwitchState(ImageView imageView, boolean isChecked) {
        // The state is drawn as a background drawable, the same btn_on/btn_off pair that
        // setShowWaiterState uses.
        if (isChecked) {
            imageView.setBackgroundResource(R.mipmap.btn_on);
        } else {
            imageView.setBackgroundResource(R.mipmap.btn_off);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
     */
    public void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}

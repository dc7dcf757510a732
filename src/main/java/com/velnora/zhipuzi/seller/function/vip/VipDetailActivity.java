/*
 * Shows one member's details and starts the balance, coupon, freeze and history screens for that
 * member. Initial values come from the launching intent. When the screen was opened by card swipe
 * or QR scan, a lookup by card identifier or code runs first, and each resume looks the member up
 * again by id once an id is known. All lookups use request code 18, whose handler copies the first
 * returned row into the fields and redraws them, or hides the detail panels when no row comes
 * back. Each action button is gated by a stored permission flag and passes the current fields to
 * the screen it starts.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_vip_num)
    TextView mTvVipNum;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_koukuan)
    TextView mTvKoukuan;
    @BindView(R.id.tv_yue)
    TextView mTvYue;
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    @BindView(R.id.tv_send_coupon)
    TextView mTvSendCoupon;
    @BindView(R.id.tv_frezz_vip)
    TextView mTvFrezzVip;
    @BindView(R.id.tv_records)
    TextView mTvRecords;
    @BindView(R.id.ll_vip_detail)
    LinearLayout ll_vip_detail;
    @BindView(R.id.ll_vip_title)
    LinearLayout ll_vip_title;
    /**
     * Each lookup method creates a new one, and the callback's onStart closes whichever one is
     * current.
     */
    private MessageDialog loadingDialog;

    /**
     * These start empty, are overwritten from the intent in initData and again from each lookup
     * reply, and feed both the labels and the extras of the screens started from here.
     */
    private String qrCode = "";
    private String cardIdentify = "";
    private String cardNo = "";
    private String memberName = "";
    private String balance = "";
    private String sex = "";
    private String address = "";
    private String birthday = "";
    private String phone = "";
    private String memberId = "";
    private String freeze = "";
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            // Besides opening login, this screen closes itself so it is not left behind the login
            // page.
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            switch (requestCode) {
                case 18:
                    // Only the first element of data.rows is used, so if a lookup matches several
                    // members the rest are ignored.
                    JSONObject data = result.optJSONObject("data");
                    JSONArray rows = data.optJSONArray("rows");
                    // On no match the user is told and both panels are hidden, but the earlier
                    // field values stay in memory.
                    if (rows.length() == 0) {
                        UIUtils.showToastSafe("会员不存在！");
                        ll_vip_detail.setVisibility(View.INVISIBLE);
                        ll_vip_title.setVisibility(View.INVISIBLE);

                    } else {
                        JSONObject jsonObject = rows.optJSONObject(0);
                        // The id from the reply becomes memberId, which later onResume lookups
                        // send, so after a swipe or scan the member is looked up by id from then
                        // on.
                        memberId = jsonObject.optString("id");
                        cardNo = jsonObject.optString("card_no");
                        memberName = jsonObject.optString("name");
                        sex = jsonObject.optString("sex");
                        birthday = jsonObject.optString("birthday");
                        phone = jsonObject.optString("phone");
                        address = jsonObject.optString("address");
                        freeze = jsonObject.optString("freeze");
                        balance = jsonObject.optString("balance");

                        showMemberInfo();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception exception) {

        }
    };

    /**
     * For "shuaka" the lookup uses type 2 with card_identify; any other way uses type 3 with the
     * scanned qrcode, and the unused identifier is sent as an empty string. Example: way
     * "scanCode" with scan "X" sends type 3, card_identify "" and qrcode "X".
     */
    private void requestMemberInfo(String way) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> requestParams = new HashMap<>();
        boolean is_Swiped = "shuaka".equals(way);
        requestParams.put("content", "");
        requestParams.put("type", is_Swiped ? "2" : "3");
        if (is_Swiped) {
            requestParams.put("card_identify", cardIdentify);
            requestParams.put("customer_id", "");
        } else {

            requestParams.put("card_identify", "");
            requestParams.put("qrcode", qrCode);
        }

        HashMap<String, String> requestParamsMap = GetRequest.getCommonRequestParams(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParamsMap, HttpUrl.findmember, requestCallback, 18, this);
    }

    private void showMemberInfo() {
        mTvVipNum.setText("会员卡号：" + cardNo);
        mTvName.setText("姓名：" + memberName);
        mTvGender.setText("性别：" + sex);
        mTvBirthday.setText("生日：" + birthday);
        mTvPhone.setText("电话：" + phone);
        mTvAddress.setText("地址：" + address);
        mTvYue.setText(balance);
        // A freeze value of "0" labels the button with the freeze action, and any other value
        // labels it with unfreeze; the same VipThawActivity handles both.
        mTvFrezzVip.setText(freeze.equals("0") ? "冻结" : "解冻");
    }

    private void loadMemberById() {
        // Skips the lookup until a member id exists; TextUtils.isEmpty also catches the null
        // returned when the intent has no "id".
        if (TextUtils.isEmpty(memberId))
            return;

        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("content", "");
        requestParams.put("card_identify", "");
        requestParams.put("qrcode", "");
        requestParams.put("member_id", memberId);
        // Type 4 looks the member up by member_id, with the other identifiers empty, and its reply
        // goes to the same code 18 handler as the swipe and scan lookups.
        requestParams.put("type", "4");

        HashMap<String, String> requestParamsMap = GetRequest.getCommonRequestParams(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParamsMap, HttpUrl.findmember, requestCallback, 18, this);
    }

    @Override
    public void initData() {
        memberName = getIntent().getStringExtra("name");
        memberId = getIntent().getStringExtra("id");
        balance = getIntent().getStringExtra("balance");
        sex = getIntent().getStringExtra("sex");
        address = getIntent().getStringExtra("address");
        birthday = getIntent().getStringExtra("birthday");
        phone = getIntent().getStringExtra("phone");
        freeze = getIntent().getStringExtra("freeze");
        qrCode = getIntent().getStringExtra("scan");
        cardNo = getIntent().getStringExtra("card_no");
        cardIdentify = getIntent().getStringExtra("card_identify");
        String way = getIntent().getStringExtra("way");
        // Any other or missing way skips this lookup and relies on the intent values plus the
        // lookup by id in onResume.
        if ("shuaka".equals(way) || "scanCode".equals(way)) {
            requestMemberInfo(way);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员详情");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Draws whatever the intent supplied, and a later lookup reply redraws the fields with the
        // server's values.
        showMemberInfo();
    }

    @OnClick({R.id.tv_koukuan, R.id.tv_charge, R.id.tv_send_coupon, R.id.tv_frezz_vip, R.id.tv_records})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_koukuan:
                // Only a stored value equal to "false", ignoring case, blocks the action; a
                // missing key reads as "" and is allowed. Example: "FALSE" blocks, "no" allows.
                // The same rule gates each button below.
                if (BaseApplication.getPrefs().getString("is_member_balance_reduce", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会员扣款的权限");
                } else {
                    // Only the deduction screen also receives the balance; the charge, history and
                    // coupon screens get just the id and card number.
                    intent = new Intent(this, VipKouKuanActivity.class);
                    intent.putExtra("id", memberId);
                    intent.putExtra("card_no", cardNo);
                    intent.putExtra("balance", balance);
                    startActivity(intent);
                }
                break;
            case R.id.tv_charge:
                if (BaseApplication.getPrefs().getString("is_member_balance_recharge", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会员充值的权限");
                } else {
                    intent = new Intent(this, VipChargeActivity.class);
                    intent.putExtra("id", memberId);
                    intent.putExtra("card_no", cardNo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_records:
                if (BaseApplication.getPrefs().getString("is_member_recharge_history", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会员历史记录的权限");
                } else {
                    intent = new Intent(this, VipRecordsActivity.class);
                    intent.putExtra("id", memberId);
                    intent.putExtra("card_no", cardNo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_send_coupon:
                if (BaseApplication.getPrefs().getString("is_member_send_yhcoupons", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看发优惠券的权限");
                } else {
                    intent = new Intent(this, VipCouponActivity.class);
                    intent.putExtra("id", memberId);
                    intent.putExtra("card_no", cardNo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_frezz_vip:
                if (BaseApplication.getPrefs().getString("is_member_freeze", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会的权限");
                } else {
                    // The freeze screen receives the identity fields along with the current freeze
                    // value.
                    intent = new Intent(this, VipThawActivity.class);
                    intent.putExtra("id", memberId);
                    intent.putExtra("card_no", cardNo);
                    intent.putExtra("name", memberName);
                    intent.putExtra("sex", sex);
                    intent.putExtra("phone", phone);
                    intent.putExtra("freeze", freeze);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including from the screens started in onClick, so
        // the fields are fetched again by member id whenever one is known. On the first resume
        // after a swipe or scan with no id in the intent, it does nothing.
        loadMemberById();
    }
}

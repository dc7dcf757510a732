/*
 * Shows today's QR-code cashier order count and turnover for the logged-in seller, with two rows
 * that open QrCodeCashSetActivity for order or turnover statistics. initView inflates the layout,
 * binds the views, hides rows three and four and sets the labels. initData reads the stored
 * credentials and sends one request tagged 1. The shared requestCallback writes the returned count
 * and sum into the left and right values, so the views must already be bound when the response
 * arrives. Before opening the detail screen, each row checks a permission flag in the same
 * SharedPreferences and passes statistics_type "0" or "1".
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeCashStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_left_tips)
    TextView mTvLeftTips;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_right_tips)
    TextView mTvRightTips;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.ll_five)
    LinearLayout mLlFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.ll_six)
    LinearLayout mLlSix;
    /**
     * Credentials read from preferences in initData and sent as request fields.
     */
    private String username;
    private String password;
    /**
     * Kept from initData so onClick can read permission flags; if initData has not run, prefs is
     * still null when a row is tapped.
     */
    private SharedPreferences prefs;

    /**
     * Handles replies to the request sent in initData; only onJsonResponse and onRetry act, and
     * the other callbacks do nothing.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int tag) {
        }

        @Override
        public void onObjectFailure(Object info, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Sends the user to the login screen when the request layer asks for a retry.
            startActivity(new Intent(QrCodeCashStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {
            // The tag is the 1 passed to excuteOnUiThread in initData; any other tag is ignored.
            switch (tag) {
                case 1:
                    try {
                        // Reads data.count and data.sum as strings, e.g.
                        // {"data":{"count":"12","sum":"345.00"}} shows 12 on the left and 345.00
                        // on the right; a missing field throws JSONException, which is caught and
                        // leaves both texts as they were.
                        String count = response.getJSONObject("data").getString("count");
                        String sum = response.getJSONObject("data").getString("sum");
                        mTvLeft.setText(count);
                        mTvRight.setText(sum);
                    } catch (JSONException e) {
                    }
                    break;
            }
        }
    };
    /**
     * Receives a copy of the request fields before GetRequest2.old produces the map that is
     * actually sent.
     */
    private Map<String, String> params = new HashMap<>();


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Empty strings are the defaults when nothing is stored.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");


        // 获取今日收银台营业额
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("username", username);
        params1.put("password", password);
        // The url field repeats the endpoint that is also passed as the request address below.
        params1.put("url", HttpUrl.STATISTICS_CASHIER_ALL_TODAY);

        params.putAll(params1);


        // The map returned by GetRequest2.old, not the plain fields, is what OkhttpUtils sends.
        params1 = GetRequest2.old(params1);
        // Tag 1 routes the reply to case 1 in requestCallback.onJsonResponse.
        OkhttpUtils.getInstance()
                .excuteOnUiThread(10, params1, HttpUrl.STATISTICS_CASHIER_ALL_TODAY, requestCallback, 1, QrCodeCashStaActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);

        mToolbar.setTitleText("二维码收银台统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Only rows one and two are used on this screen; rows five and six keep the layout's own
        // visibility.
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);

        mTvLeftTips.setText("今日收银台订单");
        mTvRightTips.setText("今日收银台营业额");

        mTvOne.setText("二维码收银台订单统计");
        mTvTwo.setText("二维码收银台营业额统计");
    }


    /**
     * Bound to ll_one and ll_two through the generated binding, which forwards debounced clicks
     * here.
     */
    @OnClick({R.id.ll_one, R.id.ll_two})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, QrCodeCashSetActivity.class);
        switch (v.getId()) {
            case R.id.ll_one:// 二维码收银台统计订单
                // Access is denied only when the stored flag equals "false" in any letter case; a
                // missing flag reads as "" and is allowed, so "FALSE" blocks while "true" or an
                // absent flag opens the screen.
                if (!prefs.getString("is_statistics_machine_shouyin_order_count", "").equalsIgnoreCase("false")) {
                    // statistics_type "0" asks QrCodeCashSetActivity for order statistics, and "1"
                    // below asks for turnover.
                    intent.putExtra("statistics_type", "0");
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看二维码收银台订单统计的权限");
                }
                break;

            case R.id.ll_two:// 二维码收银台统计营业额
                if (!prefs.getString("is_statistics_shouyintaiincome", "").equalsIgnoreCase("false")) {
                    intent.putExtra("statistics_type", "1");
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看二维码收银台营业额统计的权限");
                }
                break;
        }
    }
}

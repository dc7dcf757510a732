/*
 * Shows today's quick-checkout order count and turnover, and links to two detail statistics
 * screens. initView inflates the layout, binds the views, sets the toolbar and labels, and hides
 * rows three and four. initData reads the stored login values from shared preferences and sends
 * them with a type and URL to the today-statistics endpoint. When the reply for action 1 arrives,
 * requestCallback writes the two totals into the left and right text views. onClick opens a detail
 * screen only when the matching permission flag is not "false", so it needs the preferences that
 * initData sets.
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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快速收银的统计
 */
public class RapidCashStaActivity extends BaseActivity {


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
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    private String username, password;
    /**
     * Set in initData and read again by onClick for the permission flags, so it is null until
     * initData has run.
     */
    private SharedPreferences preferences;
    /**
     * Handles the replies to requests made with this callback; only onJsonResponse and onRetry
     * act, and the other hooks ignore the event.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject result, int actionId) {

        }

        @Override
        public void onFailure(Call call, int actionId, Exception e) {

        }

        @Override
        public void onRetry(int actionId) {
            // On a retry signal the user is sent to the login screen; this activity is not
            // finished, so it stays on the back stack.
            startActivity(new Intent(RapidCashStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject result, int actionId) {
            // Action id 1 is the id passed with the today-statistics request in initData, so only
            // that reply fills the totals.
            if (actionId == 1) {
                // Parses the whole reply with Gson; its data part carries total_number for the
                // order count and total_price for the turnover.
                PublicFormatBean2 info = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean2.class);
                PublicFormatBean2.PublicInfo2 data = info.data;
                mTvLeft.setText(data.total_number);
                mTvRight.setText(data.total_price);
            }
        }

        @Override
        public void onObjectFailure(Object response, int actionId, Exception e) {

        }
    };
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Only the first two statistic rows are used here, so rows three and four are hidden.
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);
        mTvLeftTips.setText("今日收银订单");
        mTvRightTips.setText("今日收银营业额");
        mTvOne.setText("快速收银订单统计");
        mTvTwo.setText("快速收银营业额统计");

    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        // A missing key yields an empty string, which is still sent.
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "4");
        params.put("url", HttpUrl.getcashertodaysta);
        requestParams.putAll(params);
        // The map returned by GetRequest2.old, not params itself, is what gets handed to the
        // request.
        HashMap<String, String> s1 = GetRequest2.old(params);
        // Passes action id 1 so the callback can tell this reply apart; the result comes back
        // through requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, s1, HttpUrl.getcashertodaysta, requestCallback, 1, this);
    }

    @Override
    @OnClick({R.id.ll_two, R.id.ll_one})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // Access is refused only when the stored flag equals "false", ignoring case. For
                // example, "FALSE" shows the toast, while a missing key (read as "") or "true"
                // opens RapidCashOrderStaActivity.
                if (!preferences.getString("is_statistics_machine_shouyin_order_count", "").equalsIgnoreCase("false")) {
                    Intent intent = new Intent(RapidCashStaActivity.this, RapidCashOrderStaActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看快速收银订单统计的权限");
                }
                break;
            case R.id.ll_two:
                // Same rule with the turnover flag: any value but "false" opens
                // RapidCashSaleStaActivity.
                if (!preferences.getString("is_statistics_machine_shouyin_order_income", "").equalsIgnoreCase("false")) {
                    Intent intent = new Intent(RapidCashStaActivity.this, RapidCashSaleStaActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看快速收银营业额统计的权限");
                }
                break;
        }
    }
}

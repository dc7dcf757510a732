/*
 * Shows today's weighed-cash order count and turnover, and leads on to three detailed statistics
 * screens. initData signs a request with the stored credentials and sends it with request code 1.
 * onJsonResponse parses the reply as PublicFormatBean2 and writes its total_number and total_price
 * into the two header texts. initView reuses a shared statistics layout, hides its last three
 * entries and relabels the rest. onClick opens a detail screen for each entry unless a stored
 * permission flag equals "false".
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 称重收银统计
 */
public class WeightCashActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.ll_five)
    LinearLayout mLlFive;
    @BindView(R.id.ll_six)
    LinearLayout mLlSix;
    @BindView(R.id.tv_left_tips)
    TextView mTvLeftTips;
    @BindView(R.id.tv_right_tips)
    TextView mTvRightTips;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    /**
     * onClick reads permission flags from these preferences, so they must be loaded in initData
     * before any entry is tapped.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");


        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "3");
        params.put("url", HttpUrl.getcashertodaysta);
        // requestParams is declared further down, but its field initializer runs during
        // construction, so the map already exists here.
        requestParams.putAll(params);
        HashMap<String, String> sign = GetRequest2.old(params);
        // Request code 1 is the value onJsonResponse checks before it reads the totals.
        OkhttpUtils.getInstance().excuteOnUiThread(10, sign, HttpUrl.getcashertodaysta, callback, 1, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);

        ButterKnife.bind(this);
        mToolbar.setTitleText("称重收银统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // Only entries one to three are used here, matching the three ids handled in onClick.
        mLlFour.setVisibility(View.GONE);
        mLlFive.setVisibility(View.GONE);
        mLlSix.setVisibility(View.GONE);
        mTvLeftTips.setText("今日称重收银订单");
        mTvRightTips.setText("今日称重收银营业额");
        mTvOne.setText("称重收银订单统计");
        mTvTwo.setText("称重收银营业额统计");
        mTvThree.setText("称重收银商品销量统计");
    }

    private Map<String, String> requestParams = new HashMap<String, String>();

    private HttpCallback callback = new HttpCallback() {

        // Failures show nothing to the user; the two totals keep whatever text they held.
        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception error) {

        }

        @Override
        public void onObjectFailure(Object errorMsg, int requestCode, Exception error) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen.
            startActivity(new Intent(WeightCashActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            if (requestCode == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean2 mPublicBean = gson.fromJson(json.toString(), PublicFormatBean2.class);
                PublicFormatBean2.PublicInfo2 publicInfo2 = mPublicBean.data;
                // The totals are set as text from the parsed data, with no formatting of their
                // own.
                mTvLeft.setText(publicInfo2.total_number);
                mTvRight.setText(publicInfo2.total_price);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {

        }
    };

    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                //称重收银订单统计
                if (!prefs.getString("is_statistics_machine_chengzhong_order_count", "").equalsIgnoreCase("false")) {
                    // Entries one and three open the same activity, told apart only by the
                    // select_type extra: 0 here, 1 for entry three.
                    startActivity(new Intent(WeightCashActivity.this, WeighCashOrderStaActivity.class).putExtra("select_type", 0));
                } else {
                    UIUtils.showToastSafe("您没有查看称重收银订单统计的权限");
                }
                break;
            case R.id.ll_two:
                //称重收银营业额统计
                if (!prefs.getString("is_statistics_machine_chengzhong_order_income", "").equalsIgnoreCase("false")) {
                    // Entry two starts its activity without extras.
                    startActivity(new Intent(WeightCashActivity.this, WeighCashSaleStaActivity.class));
                } else {
                    UIUtils.showToastSafe("您没有查看称重收银营业额统计的权限");
                }
                break;
            case R.id.ll_three:
                //称重收银商品销量统计
                if (!prefs.getString("is_statistics_machine_chengzhong_order_sales", "").equalsIgnoreCase("false")) {
                    startActivity(new Intent(WeightCashActivity.this, WeighCashOrderStaActivity.class).putExtra("select_type", 1));
                } else {
                    UIUtils.showToastSafe("您没有查看称重收银商品销量统计的权限");
                }
                break;
        }
    }
}

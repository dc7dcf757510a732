/*
 * Shows the same cash register statistics screen as CashMachineStaActivity with a different set of
 * rows: rows one and four are hidden, and row two always carries the goods label. initView loads
 * the layout and binds the views, initData sends the request with the stored credentials under
 * request id 1, and the callback writes the returned order count and turnover into the two
 * headline views. onClick opens the matching statistics screen for each row and checks a stored
 * flag before opening refunds.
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

public class CashMachineStaActivity2 extends BaseActivity {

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
     * Filled once in initData; username and password default to empty strings when the stored keys
     * are absent.
     */
    private SharedPreferences preferences;
    private String username;
    private String password;

    @Override
    public void initData() {
        // 从preferences中获取用户信息
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // The local map shadows the requestParams field, so the field is reached through this. on
        // the line below; the field already exists from its initializer.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("username", username);
        requestParams.put("password", password);
        requestParams.put("type", "0");
        requestParams.put("url", HttpUrl.getcashertodaysta);
        this.requestParams.putAll(requestParams);
        HashMap<String, String> params = GetRequest2.old(requestParams);
        // Request id 1 here is the only id onJsonResponse acts on.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getcashertodaysta, callback, 1, this);
    }

    @Override
    public void initView() {
        // The layout has to be in place before ButterKnife.bind, which uses
        // CashMachineStaActivity2_ViewBinding to look up each view and fails if a required one is
        // missing.
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("收银机统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Row three's visibility is not set here, so it stays as the layout declares it, while
        // rows five and six are forced visible.
        mLlFive.setVisibility(View.VISIBLE);
        mLlSix.setVisibility(View.VISIBLE);
        mTvLeftTips.setText("今日收银机订单");
        mTvRightTips.setText("今日收银机营业额");

        // A gone view takes no clicks, so the ll_one case in onClick does not run while this row
        // stays hidden.
        mLlOne.setVisibility(View.GONE);

        // Unlike CashMachineStaActivity, this label does not depend on versionType.
        mTvTwo.setText("商品收银统计");
        mTvThree.setText("扫码收银统计");
        mTvFour.setText("称重收银统计");
        mLlFour.setVisibility(View.GONE);
        mTvFive.setText("快速收银统计");
        mTvSix.setText("退款统计");

    }

    /**
     * Only onRetry and onJsonResponse act; the other three hooks do nothing, so on failure the
     * headline views keep their layout text.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestId) {
            // Opens the login screen on top of this activity without finishing it, so back returns
            // here.
            startActivity(new Intent(CashMachineStaActivity2.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestId) {
            if (requestId == 1) {
                // The JSON is serialized back to text for Gson; the response is expected to carry
                // a data object whose total_number and total_price go into the left and right
                // headline views.
                String result = jsonObject.toString();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean2 bean = gson.fromJson(result, PublicFormatBean2.class);
                PublicFormatBean2.PublicInfo2 info = bean.data;
                mTvLeft.setText(info.total_number);
                mTvRight.setText(info.total_price);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestId) {

        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {

        }

    };
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    @OnClick({R.id.ll_one, R.id.ll_three, R.id.ll_two, R.id.ll_five, R.id.ll_six, R.id.ll_four})
    public void onClick(View view) {
        // Each case assigns an intent or returns, which keeps a null intent away from
        // startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, DinnerCashActivity.class);
                break;
            case R.id.ll_three:
                intent = new Intent(this, ScanCashActivity.class);
                break;
            case R.id.ll_two:
                intent = new Intent(this, FastFoodCashActivity.class);
                break;
            case R.id.ll_five:
                intent = new Intent(this, RapidCashStaActivity.class);
                break;
            case R.id.ll_six:
                // Only an explicit "false" in any letter case blocks refunds; a missing key gives
                // "" and the screen opens. For example "False" shows the toast, "true" opens
                // RefundStaActivity.
                if (BaseApplication.getPrefs().getString("is_statistics_machine_shouyinjirefund", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看退款统计的权限");
                    return;
                }
                intent = new Intent(this, RefundStaActivity.class);
                break;
            case R.id.ll_four:
                intent = new Intent(this, WeightCashActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}

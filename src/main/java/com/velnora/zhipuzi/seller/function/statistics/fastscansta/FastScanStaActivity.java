/*
 * Shows a summary screen for fast-scan ordering. initView inflates the layout, binds the views and
 * sets the title and row labels. initData sends one request for today's figures, and the reply,
 * parsed into PublicFormatBean2, fills the left and right numbers. Three rows open detail screens
 * for orders, turnover and item sales, and each is gated by a flag stored in the shared
 * preferences. The callback writes to views bound in initView, so initView must have run before a
 * reply arrives.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.content.Intent;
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

public class FastScanStaActivity extends BaseActivity {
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
    /**
     * Filled only by initData, with the same username, password and url entries that are sent.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Receives the results of requests started by this activity. Only the JSON response and the
     * retry cases act; the other methods have empty bodies.
     */
    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            // Code 1 is the request code passed in initData; any other code falls through without
            // effect.
            switch (requestCode) {
                case 1:
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    // The JSONObject is turned back into text so that Gson can map it onto the
                    // bean. The data field then supplies the order count and the money total.
                    PublicFormatBean2 detail = jsonParser.fromJson(result.toString(), PublicFormatBean2.class);
                    PublicFormatBean2.PublicInfo2 info = detail.data;
                    mTvLeft.setText(info.order_total);
                    mTvRight.setText(info.money_total);
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            // A retry opens the login screen; this activity is not finished, so it stays on the
            // back stack.
            startActivity(new Intent(FastScanStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object data, int requestCode, Exception e) {

        }
    };

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        // The stored credentials default to "", so with nothing saved the request carries empty
        // username and password values.
        params.put("username", BaseApplication.getPrefs().getString("username", ""));
        params.put("password", BaseApplication.getPrefs().getString("password", ""));
        // The endpoint is passed both as a "url" parameter and as the request target below.
        params.put("url", HttpUrl.getwechattodayinfo);
        requestParams.putAll(params);
        // GetRequest2.old builds the map that is actually sent; the raw params were copied into
        // requestParams just before.
        HashMap<String, String> p = GetRequest2.old(params);
        // Request code 1 here is what onJsonResponse switches on to recognise this reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, p, HttpUrl.getwechattodayinfo, resultCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        // The bind call must follow setContentView, because it looks up views in the content just
        // set; every line below depends on the bound fields.
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The layout has four rows; this screen hides the fourth and labels the other three.
        mLlFour.setVisibility(View.GONE);
        mTvLeftTips.setText("今日订单");
        mTvRightTips.setText("今日营业额");
        mTvTwo.setText("快餐扫码下单营业额统计");
        mTvOne.setText("快餐扫码下单订单统计");
        mTvThree.setText("快餐扫码下单商品销量统计");
    }

    /**
     * Only the three visible rows route here; the fourth row has no click handling.
     */
    @OnClick({R.id.ll_one, R.id.ll_three, R.id.ll_two})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // Access is denied only when the stored flag equals "false", ignoring case. A
                // missing key yields "", so "" or "true" opens the screen, while "FALSE" shows the
                // toast instead.
                if (!BaseApplication.getPrefs().getString("is_statistics_tangshiordercount", "").equalsIgnoreCase("false")) {
                    startActivity(new Intent(this, FastScanXiaDanActivity.class));
                } else {
                    UIUtils.showToastSafe("您没有查看快餐扫码下单订单统计的权限");
                }
                break;
            case R.id.ll_two:
                if (!BaseApplication.getPrefs().getString("is_statistics_tangshiorderincomes", "").equalsIgnoreCase("false")) {
                    startActivity(new Intent(this, FastScanTurnOverActivity.class));
                } else {
                    UIUtils.showToastSafe("您没有查看快餐扫码下单营业额统计的权限");
                }
                break;
            case R.id.ll_three:
                if (!BaseApplication.getPrefs().getString("is_statistics_tangshiorderfoodsell", "").equalsIgnoreCase("false")) {
                    startActivity(new Intent(this, FastScanSalesActivity.class));
                } else {
                    UIUtils.showToastSafe("您没有查看快餐扫码下单商品销量统计的权限");
                }
                break;
        }
    }
}

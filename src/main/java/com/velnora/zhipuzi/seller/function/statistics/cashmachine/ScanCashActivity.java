/*
 * Shows a statistics summary screen with two headline totals and three tappable entries that lead
 * to detail screens. initView inflates the layout, binds the views, hides the fourth to sixth
 * entries and sets every label. initData reads the stored username and password and sends one
 * request, and the callback parses the reply into the two headline TextViews. onClick opens a
 * detail activity for a tapped entry unless the matching permission flag in shared preferences is
 * "false", and onRetry opens LoginActivity.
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

public class ScanCashActivity extends BaseActivity {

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
     * Set in initData and read again in onClick for the permission flags, so onClick relies on
     * initData having run.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Handles the reply to the request sent in initData; only onJsonResponse and onRetry act, and
     * failures leave both totals as the layout shows them.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject json, int code) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen without finishing this activity, so it stays on the back
            // stack.
            startActivity(new Intent(ScanCashActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int code) {
            // Acts only on request code 1, the value initData passes to excuteOnUiThread, so
            // replies under other codes are ignored.
            if (code == 1) {
                // The whole JSON reply is turned back into a string and parsed by Gson into
                // PublicFormatBean2, and only its data part is used: total_number fills the left
                // total and total_price the right.
                PublicFormatBean2.PublicInfo2 publicInfo= new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class).data;
                mTvLeft.setText(publicInfo.total_number);
                mTvRight.setText(publicInfo.total_price);
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {

        }
    };
    /**
     * Collects each request's fields through putAll; a later call overwrites any key with the same
     * name.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Map<String, String> initParams = new HashMap<>();
        initParams.put("username", username);
        initParams.put("password", password);
        initParams.put("type", "2");
        initParams.put("url", HttpUrl.getcashertodaysta);
        params.putAll(initParams);
        // The map sent is the one GetRequest2.old returns for initParams, not initParams itself.
        HashMap<String, String> paramsOld = GetRequest2.old(initParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsOld, HttpUrl.getcashertodaysta, callback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Only three entries are used here: rows four to six are hidden, and only ll_one, ll_two
        // and ll_three have click handling.
        mLlFour.setVisibility(View.GONE);
        mLlFive.setVisibility(View.GONE);
        mLlSix.setVisibility(View.GONE);
        mTvLeftTips.setText("今日扫码收银订单");
        mTvRightTips.setText("今日扫码收银营业额");
        mTvOne.setText("扫码收银订单统计");
        mTvTwo.setText("扫码收银营业额统计");
        mTvThree.setText("扫码收银商品销量统计");

    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_one:
                // Access is refused only when the stored flag equals "false", ignoring case. A
                // missing flag reads as "" and is allowed, so "FALSE" shows the toast, while
                // "true" or no value opens the order screen with select_type 0.
                if (!prefs.getString("is_statistics_machine_saoma_order_count","").equalsIgnoreCase("false")){
                    Intent intent = new Intent(this, ScanCashOrderStaActivity.class);
                    intent.putExtra("select_type", 0);
                    startActivity(intent);
                }else{
                    UIUtils.showToastSafe("您没有查看扫码收银订单统计的权限");
                }

                break;
            case R.id.ll_two:

                // Same rule written the other way round for the income flag: "false" in any case
                // shows the toast, and anything else opens ScanCashSaleStaActivity.
                if (prefs.getString("is_statistics_machine_saoma_order_income","").equalsIgnoreCase("false")){
                    UIUtils.showToastSafe("您没有查看扫码收银营业额统计的权限");
                }else{
                    Intent intent = new Intent(this, ScanCashSaleStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_three:
                // Checks the same order-count flag as the first entry and opens the same order
                // screen, but with select_type 1.
                if (!prefs.getString("is_statistics_machine_saoma_order_count","").equalsIgnoreCase("false")){
                    Intent intent = new Intent(this, ScanCashOrderStaActivity.class);
                    intent.putExtra("select_type", 1);
                    startActivity(intent);
                }else{
                    UIUtils.showToastSafe("您没有查看扫码收银订单统计的权限");
                }
                break;
        }
    }
}

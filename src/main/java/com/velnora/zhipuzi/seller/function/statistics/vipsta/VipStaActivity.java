/*
 * Shows today's member consumption total and member recharge total, and links to two member
 * statistics screens. initView binds the views and fills in the fixed labels. initData reads the
 * saved credentials and requests the member figures with flag 1, and the callback writes the two
 * totals into the bound views. onClick reads permission flags from the same SharedPreferences that
 * initData stored in prefs. It uses them to decide whether each row opens its screen or shows a
 * toast.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
 * 会员统计
 */
public class VipStaActivity extends BaseActivity {

    /**
     * These fields are package-visible because VipStaActivity_ViewBinding assigns them directly
     * when ButterKnife.bind runs in initView.
     */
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
     * Holds a copy of the credentials and the url sent with the request; the shown code only
     * writes it.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Set in initData and read again by onClick for the permission flags, so onClick depends on
     * initData having run.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;

    /**
     * The flag passed to excuteOnUiThread comes back here; this activity only issues flag 1.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onRetry(int flag) {
            // Opens the login screen without finishing this activity.
            startActivity(new Intent(VipStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            if (flag == 1) {
                // Parses the whole response as PublicFormatBean2 and keeps only its data part; the
                // two totals are shown exactly as the server sends them.
                PublicFormatBean2.PublicInfo2 data = new Gson().fromJson(response.toString(), PublicFormatBean2.class).data;

                // Writes into views bound in initView, so the binding must exist before the
                // response arrives.
                mTvLeft.setText(data.consume_total);
                mTvRight.setText(data.recharge_total );
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int flag) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }
    };


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // A missing key yields an empty string rather than null, so the request map never holds
        // null credentials.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // The same url goes into the parameters and is also passed as the request address below.
        params.put("url", HttpUrl.getMemberTodaySta);
        requestParams.putAll(params);
        // GetRequest2.old turns the plain parameters into the map that is actually sent.
        HashMap<String, String> map = GetRequest2.old(params);
        // The 1 here is the flag that onJsonResponse checks before parsing.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getMemberTodaySta, callback, 1, VipStaActivity.this);
    }

    @Override
    public void initView() {
        // This layout has four rows, but only the first two are used on this screen.
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);

        mToolbar.setTitleText("会员统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        mTvLeftTips.setText("今日会员消费额");
        mTvRightTips.setText("今日会员充值额");

        mTvOne.setText("会员数量统计");
        mTvTwo.setText("会员分析");

        // Rows three and four stay bound but hidden, so they cannot be clicked.
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);
    }


    @OnClick({R.id.ll_one, R.id.ll_two})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // Only a stored "false" (any letter case) blocks the screen; a missing key gives
                // "" and opens it. For example, "FALSE" shows the toast, while "" or "true" starts
                // VipNumberActivity.
                if (prefs.getString("is_statistics_chartmembernumber", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会员数量统计的权限");
                } else {
                    startActivity(new Intent(VipStaActivity.this,VipNumberActivity.class));
                }
                break;

            case R.id.ll_two:

                // Uses the same rule with the member-analysis flag.
                if (prefs.getString("is_statistics_memberanalyse", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会员分析的权限");
                } else {
                    startActivity(new Intent(VipStaActivity.this,VipAnalysisStaActivity.class));
                }
                break;
        }
    }
}

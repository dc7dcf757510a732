/*
 * Shows today's cashier-desk order count and turnover, with one detail row that opens
 * QrCodeCashStaActivity. initView inflates the shared statistics layout, binds the views, sets the
 * title and labels, and hides rows two to four. initData reads the stored username and password,
 * builds a request map and sends it with request code 1. The callback then reads data.count and
 * data.sum from the JSON reply into the left and right numbers. Because the callback writes to
 * bound views, initView must have bound them before the reply arrives.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckstandActivity extends BaseActivity {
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
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;

    /**
     * Filled in initData; the credentials are read once per initData call.
     */
    private SharedPreferences prefs;
    private String username, password;

    @Override
    public void initData() {
        // A missing stored value becomes an empty string rather than null, so the request map
        // never holds null credentials.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        Map<String, String> map = new HashMap<>();

        map.put("username", username);
        map.put("password", password);
        // The URL is sent both inside the map and as a separate argument to the request call.
        map.put("url", HttpUrl.STATISTICS_CASHIER_ALL_TODAY);

        // params is initialised where it is declared, below the callback, so it is already
        // non-null when initData runs.
        params.putAll(map);
        // The request carries the map returned by GetRequest2.old, not map itself.
        HashMap<String, String> paramsdata = GetRequest2.old(map);

        // Request code 1 is the value onJsonResponse checks; the two must change together.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsdata, HttpUrl.STATISTICS_CASHIER_ALL_TODAY, callback, 1, this);
    }

    @Override
    public void initView() {
        // Layout shared with DinnerCashActivity; only rows one to four are bound here, and rows
        // five and six are left as the layout defines them.
        setContentView(R.layout.activity_public_sta_item);
        // Binding must come before any use of the @BindView fields, which stay null until then.
        ButterKnife.bind(this);


        mToolbar.setTitleText("收银台统计");

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Hides rows two to four, so row one is the only detail row shown.
        mLlTwo.setVisibility(View.GONE);
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);

        mTvLeftTips.setText("今日收银台订单");
        mTvRightTips.setText("今日收银台营业额");

        mTvOne.setText("二维码收银台统计");

        // Row one gets a plain listener here because this activity's binding class registers no
        // click handlers.
        mLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckstandActivity.this, QrCodeCashStaActivity.class));
            }
        });
    }

    /**
     * Left empty; the only clickable row is handled by the listener set in initView.
     */
    @Override
    public void onClick(View v) {

    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(final JSONObject response, final int requestCode) {
            JSONObject res = response;
            // Replies with any other request code are ignored.
            if (requestCode == 1) {
                JSONObject names;
                try {
                    // Both count and sum are read before either view is set. If data, count or sum
                    // is missing, getString throws and neither number changes.
                    names = res.getJSONObject("data");
                    String count = names.getString("count");
                    String sum = names.getString("sum");
                    mTvLeft.setText(count);
                    mTvRight.setText(sum);
                } catch (JSONException e) {
                }
            }

        }

        @Override
        public void onJsonSuccess(final JSONObject response, final int requestCode) {

        }

        // Opens LoginActivity and leaves this screen open underneath it.
        @Override
        public void onRetry(int requestCode) {
            Intent intent = new Intent(CheckstandActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(final Object object, final int requestCode, Exception e) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }
    };
    /**
     * Request fields copied in initData.
     */
    private Map<String, String> params = new HashMap<>();

}

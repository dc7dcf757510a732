/*
 * Screen that shows two member counts from the server and lets the user pick a time range for a
 * detailed member-count statistic. initData reads the saved login from shared preferences, builds
 * a default range for today and sends one request; the callback parses the JSON reply and puts
 * today_count and total into the left and right labels. initView sets up the layout and copies the
 * default range into the start and end labels, so it depends on initData having run first. The
 * statistics button checks those labels and hands the range on to VipNumberResultActivity.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipNumberActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    /**
     * 访问网络统计所用到的参数
     */
    private SharedPreferences prefs;
    /**
     * Login values read from preferences in initData; they are empty strings when nothing is
     * saved.
     */
    private String username;
    private String password;
    /**
     * Default range in yyyy-MM-dd HH:mm form, without seconds; seconds are added only when the
     * range is passed to the result screen.
     */
    private String startTime;
    private String endTime;

    private Map<String, String> params = new HashMap<>();
    /**
     * Passed unchanged to every showTimePicker call.
     */
    private Boolean defaultFlag = true;

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onRetry(int code) {
            // A retry signal from the request opens the login screen without finishing this one,
            // so this screen stays on the back stack.
            startActivity(new Intent(VipNumberActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception error) {

        }

        @Override
        public void onObjectFailure(Object response, int code, Exception error) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int code) {
            // Only request code 1 is handled, which is the code initData passes to
            // excuteOnUiThread.
            if (code == 1) {
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                PublicFormatBean2.PublicInfo2 data = bean.data;
                mTvLeft.setText(data.today_count);
                mTvRight.setText(data.total);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }
    };

    @Override
    public void initData() {
        prefs= BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The end is the current minute and the start is midnight of the same day, so at 14:30 the
        // default range is 00:00 to 14:30 today.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getMemberNumTodaySta);
        params.putAll(map);
        // The endpoint also travels inside the map under the "url" key before the map is converted
        // for sending.
        HashMap<String, String> maps = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.getMemberNumTodaySta, callback, 1, VipNumberActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_number);
        ButterKnife.bind(this);

        mToolbar.setTitleText("会员数量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                VipNumberActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order and only the first failure is shown as a toast: empty
            // start, empty end, end before start, then a span longer than the allowed period. The
            // end label is the first argument to both comparisons.
            case R.id.bt_statistics:
                String s = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    s = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    s = "请选择结束时间";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    s = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    s = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(VipNumberActivity.this, VipNumberResultActivity.class);
                    // Seconds are appended so the result screen gets full timestamps that cover
                    // whole minutes: a start of 08:15 becomes 08:15:00 and an end of 14:30 becomes
                    // 14:30:59, which includes that last minute.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    startActivity(intent);
                    // Returning here skips the toast below, which is reached only when a failed
                    // check has set s.
                    return;
                }
                UIUtils.showToastSafe(s);
                break;
            case R.id.ll_order_start_time:
                // The picker receives the label whose text the statistics button later reads back.
                showTimePicker(mTvOrderStartTime, defaultFlag);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, defaultFlag);
                break;
        }
    }
}

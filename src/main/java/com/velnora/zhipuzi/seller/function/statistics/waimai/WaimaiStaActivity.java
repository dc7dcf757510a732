/*
 * Presents the takeout statistics hub: a header with today's order count and income, plus nine
 * entry rows that each open a detailed statistics screen. initData sends the stored login
 * credentials to the today-summary endpoint with request code 1, and requestCallback writes the
 * two returned figures into the header. initView labels the header and the rows. onClick is bound
 * by ButterKnife to all nine rows; it checks a per-row permission flag in shared preferences
 * before starting the matching activity. Unlike the time-slot result screen, no loading dialog is
 * shown.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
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

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_five)
    LinearLayout mLlFive;
    @BindView(R.id.ll_seven)
    LinearLayout mLlSeven;
    @BindView(R.id.ll_six)
    LinearLayout mLlSix;
    @BindView(R.id.ll_eight)
    LinearLayout mLlEight;
    @BindView(R.id.ll_nine)
    LinearLayout mLlNine;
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
    @BindView(R.id.tv_seven)
    TextView mTvSeven;
    @BindView(R.id.tv_eight)
    TextView mTvEight;
    @BindView(R.id.tv_nine)
    TextView mTvNine;
    @BindView(R.id.tv_left_tips)
    TextView mTvLeftTips;
    @BindView(R.id.tv_right_tips)
    TextView mTvRightTips;


    /**
     * Keeps a copy of the last request's parameters; the request itself is built from the local
     * map in initData.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Only request code 1, the today summary, is handled here; onRetry sends the user to
     * LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {

        }

        @Override
        public void onJsonSuccess(JSONObject responseObj, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(WaimaiStaActivity.this, LoginActivity.class));

        }

        @Override
        public void onJsonResponse(JSONObject responseObj, int requestCode) {
            switch (requestCode) {
                case 1:
                    // Parses the reply with Gson into PublicFormatBean2; today_order_count goes to
                    // the left header figure and today_income to the right.
                    PublicFormatBean2 bean = new Gson().fromJson(responseObj.toString(), PublicFormatBean2.class);
                    mTvLeft.setText(bean.data.today_order_count);
                    mTvRight.setText(bean.data.today_income);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {

        }
    };

    @Override
    public void initData() {
        // The stored username and password default to empty strings when they are not saved, and
        // are sent as they are. is_new is fixed at "1", and the endpoint is also passed as the url
        // parameter before GetRequest2.old wraps the map.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("username", BaseApplication.getPrefs().getString("username", ""));
        requestParams.put("password", BaseApplication.getPrefs().getString("password", ""));
        requestParams.put("is_new", "1");
        requestParams.put("url", HttpUrl.takeouttodaysta);
        this.requestParams.putAll(requestParams);
        HashMap<String, String> paramsMap = GetRequest2.old(requestParams);
        // Uses request code 1, which is the only case onJsonResponse handles.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.takeouttodaysta, requestCallback, 1, this);

    }

    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView, because it looks up the ids in the layout
        // that was just set, and every later view call depends on those bindings.
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("外卖统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();

            }

            // The body is empty, so tapping the toolbar menu does nothing on this screen.
            @Override
            public void onMenuClick() {

            }
        });
        // Makes rows five through nine visible so all nine entries show; rows one to four are left
        // as the layout defines them.
        mLlFive.setVisibility(View.VISIBLE);
        mLlSeven.setVisibility(View.VISIBLE);
        mLlSix.setVisibility(View.VISIBLE);
        mLlEight.setVisibility(View.VISIBLE);
        mLlNine.setVisibility(View.VISIBLE);
        // Sets the header captions and the nine row labels; each label's position matches the row
        // id whose click opens that screen in onClick.
        mTvLeftTips.setText("今日外卖订单");
        mTvRightTips.setText("今日外卖营业额");
        mTvOne.setText("外卖营业额统计");
        mTvTwo.setText("订单按天统计");
        mTvThree.setText("订单按时段统计");
        mTvFour.setText("店铺订单量排行统计");
        mTvFive.setText("店铺营业额排行统计");
        mTvSix.setText("外卖商品销量统计");
        mTvSeven.setText("订单来源");
        mTvEight.setText("超时统计");
        mTvNine.setText("配送员统计");

    }

    // A permission flag of "false" blocks the page and shows a toast instead
    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five, R.id.ll_six, R.id.ll_seven, R.id.ll_eight, R.id.ll_nine})
    public void onClick(View v) {
        // intent is assigned only in the branches where access is allowed.
        Intent intent = null;
        String message;
        switch (v.getId()) {
            case R.id.ll_one:
                // The flag is read with a default of "", so a missing key allows access; only the
                // string "false", in any letter case, blocks it. Each row checks its own
                // preference key in the same way.
                if (!BaseApplication.getPrefs().getString("is_statistics_waimaiorderincomes", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, WaimaiTurnoverActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看外卖营业额统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;

            case R.id.ll_two:
                if (!BaseApplication.getPrefs().getString("is_statistics_ordercount", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, WaimaiOnDayActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看订单按天统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_three:
                if (!BaseApplication.getPrefs().getString("is_statistics_waimaiordercount", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, WaimaiOnTimeActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看订单按时段统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_four:
                if (!BaseApplication.getPrefs().getString("is_statistics_orderlist", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, ShopOrderQuantityActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看店铺订单量排行统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_five:
                if (!BaseApplication.getPrefs().getString("is_statistics_savesort", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, ShopTurnoverActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看店铺营业额排行统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;

            case R.id.ll_six:
                if (!BaseApplication.getPrefs().getString("is_statistics_chartsellinfocount", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, WaimaiGoodSaleActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看外卖商品销量统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_seven:
                if (!BaseApplication.getPrefs().getString("is_statistics_orderorigin", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, OrderFromTypeActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看订单来源统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_eight:
                if (!BaseApplication.getPrefs().getString("is_statistics_ordertimeout", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, TimeOutActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看超时统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;

            case R.id.ll_nine:
                if (!BaseApplication.getPrefs().getString("is_statistics_waimaiordercourier", "").equalsIgnoreCase("false")) {
                    intent = new Intent(WaimaiStaActivity.this, DeliverymenActivity.class);
                    startActivity(intent);
                } else {
                    message = "您没有查看配送员统计的权限";
                    UIUtils.showToastSafe(message);
                }
                break;

            // No action for other ids, since only the nine row ids are bound to this method.
            default:
                break;

        }

    }
}

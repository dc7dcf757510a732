/*
 * Shows today's cashier order count and turnover, and links to three detailed statistics screens.
 * initData reads the stored login from BaseApplication's preferences and posts a request to
 * HttpUrl.getcashertodaysta. The callback then writes total_number and total_price into the two
 * summary views. initView inflates the layout, binds views through ButterKnife and picks one of
 * two label sets from the stored version_type, hiding rows four to six in either case. onClick
 * checks a per-row permission flag in the same preferences before opening a screen or showing a
 * toast, and prefs is assigned only in initData, so initView and onClick rely on it having run
 * first.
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

public class FastFoodCashActivity extends BaseActivity{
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

    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Read from preferences on each initData call and sent as the login for the statistics
     * request.
     */
    private String username;
    private String password;
    private SharedPreferences prefs;
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // A missing key gives an empty string rather than null, so both login fields are always
        // present in the request map.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // The endpoint address goes into the payload as the url parameter, besides being the
        // target of the call below.
        params.put("type", "1");
        params.put("url", HttpUrl.getcashertodaysta);
        requestParams.putAll(params);
        // The map that goes out is the one GetRequest2.old builds from params, not params itself.
        HashMap<String, String> paramsSend = GetRequest2.old(params);
        // onJsonResponse acts only when type is 1, the value passed here right after the callback.
        OkhttpUtils.getInstance().excuteOnUiThread(10,paramsSend,HttpUrl.getcashertodaysta,
                requestCallback,1,this);
    }
    /**
     * Only onJsonResponse and onRetry do anything, so on failure the summary views keep whatever
     * text the layout gave them.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int type) {
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int type) {
            if (type == 1) {
                // The whole response is re-read through Gson as PublicFormatBean2, and only its
                // data block is used: total_number fills the left view and total_price the right
                // one.
                PublicFormatBean2 bean2 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                PublicFormatBean2.PublicInfo2 data = bean2.data;
                mTvLeft.setText(data.total_number);
                mTvRight.setText(data.total_price);
            }
        }

        @Override
        public void onFailure(Call httpCall, int code, Exception e) {
        }

        @Override
        public void onObjectFailure(Object objectt, int type, Exception e) {
        }

        @Override
        public void onRetry(int requestCode) {
            // The login screen is started on top and this activity is not finished, so pressing
            // back returns here.
            startActivity(new Intent(FastFoodCashActivity.this, LoginActivity.class));
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);
        // Only the exact string "1" selects the first label set; a missing key reads as "" and
        // falls to the else branch.
        boolean dc = "1".equals(prefs.getString("version_type", ""));

        if(dc){

            mToolbar.setTitleText("点单收银统计");
            // Back finishes the activity, and menu clicks do nothing.
            mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
                @Override
                public void onBackClick() {
                    FastFoodCashActivity.this.finish();
                }

                @Override
                public void onMenuClick() {

                }
            });

            // Only rows one to three are used here: the other three are hidden in both branches
            // and have no click binding.
            mLlFour.setVisibility(View.GONE);
            mLlFive.setVisibility(View.GONE);
            mLlSix.setVisibility(View.GONE);
            mTvLeftTips.setText("今日点单收银订单");
            mTvRightTips.setText("今日点单收银营业额");
            mTvOne.setText("快餐点单订单统计");
            mTvTwo.setText("点单收银营业额统计");
            mTvThree.setText("点单收银商品销量统计");

        }else {

            // Same hidden rows and toolbar behaviour as the branch above; only the title and label
            // texts differ.
            mToolbar.setTitleText("商品收银统计");
            mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
                @Override
                public void onBackClick() {
                    FastFoodCashActivity.this.finish();
                }

                @Override
                public void onMenuClick() {

                }
            });


            mLlFour.setVisibility(View.GONE);
            mLlFive.setVisibility(View.GONE);
            mLlSix.setVisibility(View.GONE);

            mTvLeftTips.setText("今日商品收银订单");
            mTvRightTips.setText("今日商品收银营业额");
            mTvOne.setText("商品收银订单统计");
            mTvTwo.setText("商品收银营业额统计");
            mTvThree.setText("商品收银商品销量统计");


        }

    }

    /**
     * Receives taps from the three rows wired by the view binding; any other id reaches default
     * and is ignored.
     */
    @Override
    @OnClick({R.id.ll_one,R.id.ll_three,R.id.ll_two})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_one:
                // Access is refused only when the stored flag equals "false" ignoring case, so
                // "FALSE" blocks, while a missing key ("") or "0" lets the user through.
                if (!prefs.getString("is_statistics_machine_diancan_order_count", "").equalsIgnoreCase("false")) {
                    Intent intent= new Intent(FastFoodCashActivity.this,FastFoodOrderStaActivity.class);
                    startActivity(intent);
                }else {
                    // The refusal text follows the same version_type rule as initView, so the
                    // toast names the same variant as the screen's labels.
                    boolean dc = "1".equals(prefs.getString("version_type", ""));
                    String msg = "";
                    if(dc){
                        msg = "您没有查看点单收银订单统计的权限";
                    }else {
                        msg = "您没有查看商品收银订单统计的权限";
                    }
                    UIUtils.showToastSafe(msg);
                }
                break;
            case R.id.ll_three:
                // Row three is guarded by the order_sales flag, using the same "false"-only
                // refusal rule.
                if (!prefs.getString("is_statistics_machine_diancan_order_sales", "").equalsIgnoreCase("false")) {
                    Intent intent= new Intent(FastFoodCashActivity.this,FastFoodGoodsStaActivity.class);
                    startActivity(intent);
                }else {
                    boolean dc = "1".equals(prefs.getString("version_type", ""));
                    String msg = "";
                    if(dc){
                        msg = "您没有查看点单收银商品销量统计的权限";
                    }else {
                        msg = "您没有查看商品收银商品销量统计的权限";
                    }
                    UIUtils.showToastSafe(msg);
                }
                break;
            case R.id.ll_two:

                // Row two is guarded by the order_income flag, and its permission text again
                // follows version_type.
                if (!prefs.getString("is_statistics_machine_diancan_order_income", "").equalsIgnoreCase("false")) {
                    Intent intent = new Intent(this, FastFoodSaleStaActivity.class);
                    startActivity(intent);
                }else {

                    boolean dc = "1".equals(prefs.getString("version_type", ""));
                    String msg = "";
                    if(dc){
                        msg = "您没有查看点单收银营业额统计的权限";
                    }else {
                        msg = "您没有查看商品收银营业额统计的权限";
                    }
                    UIUtils.showToastSafe(msg);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows order statistics by time slot for one shop over a date range, and lets the user re-run the
 * query for a single day picked from a calendar. initData reads the range, shop and source type
 * from the launching Intent. loadData then shows a loading dialog and sends the query with request
 * code 1. The shared requestCallback closes that dialog on every outcome it handles. On code 1 it
 * parses the reply into PublicFormatBean2, reveals ll_body and fills five text views. Choosing a
 * day from the toolbar calendar rewrites orderStartTime and orderEndTime to cover that whole day
 * and calls loadData again.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiOnTimeResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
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
    @BindView(R.id.ll_body)
    LinearLayout ll_body;


    /**
     * Each loadData call creates a new dialog, and whichever callback method handles the reply
     * dismisses it; the null and isShowing checks let a callback arrive before any dialog exists,
     * or after it has closed, without error.
     */
    private MessageDialog loadingDialog;
    /**
     * Collects the parameters of each query sent; a later load replaces the same four keys rather
     * than adding new ones.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Every request this screen sends uses this one callback, and replies are told apart by
     * request code; only code 1 is handled in onJsonResponse.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onJsonSuccess(JSONObject responseObj, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Besides closing the dialog, this callback opens LoginActivity.
            startActivity(new Intent(WaimaiOnTimeResultActivity.this, LoginActivity.class));

        }

        @Override
        public void onJsonResponse(JSONObject responseObj, int requestCode) {
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Parses the whole JSON reply with Gson and copies the five bean.data values
                    // into the views in display order.
                    PublicFormatBean2 bean = new Gson().fromJson(responseObj.toString(), PublicFormatBean2.class);
                    // The result body becomes visible only after data has arrived.
                    ll_body.setVisibility(View.VISIBLE);
                    mTvOne.setText(bean.data.day);
                    mTvTwo.setText(bean.data.succeededOrderTotal);
                    mTvThree.setText(bean.data.cashOrderTotal);
                    mTvFour.setText(bean.data.balanceOrderTotal);
                    mTvFive.setText(bean.data.onlineOrderTotal);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    };
    /**
     * The query range strings are sent as begin_time and end_time; they come from the Intent and
     * are replaced by the calendar picker.
     */
    private String orderStartTime;
    private String orderEndTime;
    private String shopName;
    private String shopId;
    /**
     * Passed through unchanged as the from_type parameter.
     */
    private String fromType;

    /**
     * Builds the request from whatever the range, source and shop fields hold at the moment of the
     * call, and uses request code 1, which onJsonResponse matches.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        // This local map shadows the field, and it is the map that
        // GetRequest.getCommonRequestParams wraps and sends; the field only receives a copy.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("begin_time", orderStartTime);
        requestParams.put("end_time", orderEndTime);
        requestParams.put("from_type", fromType);
        requestParams.put("shop_id", shopId);
        this.requestParams.putAll(requestParams);
        HashMap<String, String> paramsMap = GetRequest.getCommonRequestParams(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.chartordertime, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no Intent, nothing is loaded and every range and shop field stays null.
        if (intent != null) {
            orderStartTime = intent.getStringExtra("order_start_time");
            orderEndTime = intent.getStringExtra("order_end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            fromType = intent.getStringExtra("from_type");
            // Without an end time, query the single start day
            if (TextUtils.isEmpty(orderEndTime)) {
                orderEndTime = orderStartTime;
            }
            loadData();
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_waimai_ontime);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单按时段统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The popup returns year, month and day as separate strings at indexes 0, 1 and 2,
                // and they are joined as given.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        mTvStatisTime.setText(result[0] + "年" + result[1] + "月" + result[2] + "日" );
                        // Turns the chosen day into a full-day window from 00:00:00 through
                        // 23:59:59, so both bounds share the same date part.
                        orderStartTime=result[0]+"-"+result[1]+"-"+result[2]+" 00:00:00";
                        orderEndTime=result[0]+"-"+result[1]+"-"+result[2]+" 23:59:59";
                        loadData();
                    }
                });
            }
        });
        // Shows the raw range strings joined by a hyphen, so a start S and an end E display as
        // "S-E"; string concatenation prints a null field as "null".
        mTvStatisTime.setText(orderStartTime + "-" + orderEndTime);
        mTvShopName.setText(shopName);
    }

    @Override
    public void onClick(View v) {

    }
}

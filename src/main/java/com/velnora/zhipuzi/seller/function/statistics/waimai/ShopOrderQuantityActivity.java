/*
 * Lets the user pick a start and end time for a shop order-count ranking, checks them, and opens
 * ShopOrderQuantityResultActivity with both values. initData builds two default strings, and
 * initView writes them into the start and end TextViews, so initData has to run first or the
 * fields show nothing. From then on those TextViews are the only holders of the chosen times: the
 * pickers are given them, and the statistics click reads them back.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopOrderQuantityActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    private Boolean initialized = true;
    private String defaultStartTime;//默认日期
    private String defaultEndTime;//默认日期


    @Override
    public void initData() {
        //拿到今天的日期
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        // Start defaults to midnight of the current day and end to the current minute. Both use
        // the "yyyy-MM-dd HH:mm" shape that the submit code expects before it appends seconds.
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+" 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺订单量排行统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The layout is shared with the turnover screen and includes a shop selector row, which
        // this screen hides.
        mLlSelectShop.setVisibility(View.GONE);

        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);

    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);

                break;
            case R.id.bt_statistics:
                // An empty statusMsg means the input passed. Each failed check sets a message
                // instead, and after the chain only a non-empty message is shown as a toast.
                String statusMsg="";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    statusMsg = "请选择开始时间";

                }else if  (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    statusMsg = "请选择结束时间";

                } else {
                    // Both base-class checks take the end text first and the start text second. A
                    // false result here blocks navigation and sets the end-before-start message.
                    if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())){
                        statusMsg="结束时间需要大于开始时间！";
                    }else {
                        if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            Intent intentTime = new Intent(ShopOrderQuantityActivity.this, ShopOrderQuantityResultActivity.class);
                            // Seconds are appended because the displayed text stops at minutes. A
                            // start of "08:30" is sent as "08:30:00" and an end of "17:45" as
                            // "17:45:59", so the whole last minute is included.
                            intentTime.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                            intentTime.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                            startActivity(intentTime);
                        } else {
                            // Reached when the range passes the order check but isWithinOneMonth
                            // returns false.
                            statusMsg = "统计周期不能超过31天！";

                        }
                        }
                    }
                    if (!TextUtils.isEmpty(statusMsg)) {
                        UIUtils.showToastSafe(statusMsg);
                    }

                    break;

            default:
                break;
        }
    }
}

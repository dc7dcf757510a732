/*
 * Collects a start and end time and opens ClientStaResultActivity once the range passes its
 * checks. initData builds the default range: start at today's 00:00 and end at the current minute.
 * initView, which runs after it, shows these defaults and hides the shop picker. onClick opens a
 * time picker for either row, or validates the range on submit and starts the result screen with
 * both times extended to seconds.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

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

/**
 * 顾客统计：
 */

public class ClientStaActivity extends StatcisAbsCommonActivity {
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
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    private Boolean isEnabled = true;
    private String defaultStartTime;
    private String defaultEndTime;

    @Override
    public void initData() {
        // Both defaults use the device's default time zone. The end time keeps hours and minutes,
        // while the start reuses today's date with a fixed " 00:00", so both strings share the
        // "yyyy-MM-dd HH:mm" shape.
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("顾客统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);
        // This screen never asks for a shop, so the shared layout's shop row is hidden.
        mLlSelectShop.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time://订单开始时间
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time://订单结束时间
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.bt_statistics://提交
                // Checks run in order and stop at the first failure: empty start, empty end, end
                // earlier than start, then a range longer than one month. Only one toast is shown
                // per tap.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else {
                    // A range that fails isWithinOneMonth shows the 31-day toast and starts
                    // nothing.
                    if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        //可以提交
                        Intent intent = new Intent(this, ClientStaResultActivity.class);
                        // The pickers work at minute precision. Appending ":00" and ":59" widens
                        // the range to whole minutes, so 10:30 to 18:45 is sent as 10:30:00 to
                        // 18:45:59 and the last minute's records fall inside it.
                        intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                        intent.putExtra("order_stop_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                        startActivity(intent);
                    } else {
                        UIUtils.showToastSafe("统计周期不能超过31天！");
                    }
                }
                break;
        }
    }
}
